// Stand-in for OMID's TreeWalker: collects the state of each visited view under its parent's "childViews".
package traversal;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import walk.ChildVisitor;
import walk.ViewProcessor;

public final class ViewTreeWalker implements ChildVisitor {
    @Override
    public void visit(View root, ViewProcessor processor, JSONObject state, boolean deep) {
        JSONObject childState = processor.describeView(root);
        try {
            JSONArray children = state.optJSONArray("childViews");
            if (children == null) {
                children = new JSONArray();
                state.put("childViews", children);
            }
            children.put(childState);
        } catch (JSONException e) {
            // put fails only for a null key or a non-finite number, neither of which is given here
            throw new IllegalStateException(e);
        }
    }
}
