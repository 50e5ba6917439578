// Stand-in for OMID's JSON helper: the state object of one view's frame.
package jsonutil;

import org.json.JSONException;
import org.json.JSONObject;

public final class ViewState {
    private ViewState() {
    }

    public static JSONObject create(int x, int y, int width, int height) {
        JSONObject state = new JSONObject();
        try {
            state.put("x", x);
            state.put("y", y);
            state.put("width", width);
            state.put("height", height);
        } catch (JSONException e) {
            // ints and fixed keys can't fail
            throw new IllegalStateException(e);
        }
        return state;
    }
}
