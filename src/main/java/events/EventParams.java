/*
 * Holds one event's fields and a payload created on first use. The start time is stamped when the
 * object is built. put and putInt both go through putValue, which creates the JSONObject on first
 * use and logs a JSON error instead of throwing it.
 */
package events;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of one SDK event; ErrorReporter copies them into the event it sends.
 */
public class EventParams {
    public int level;
    public String logTag = "EventParams";
    public JSONObject data;
    public int eventId;
    public long startTime;

    public String category;
    public String action;
    public String label;
    public String placementId;
    public String placementName;

    public EventParams() {
        startTime = System.currentTimeMillis();
    }

    public void put(final String key, final String value) {
        putValue(key, value);
    }

    /**
     * The value comes before the key here, the reverse of put.
     */
    public void putInt(final int value, final String key) {
        putValue(key, value);
    }

    /**
     * When JSONObject.put rejects an entry, the key is skipped and the error is logged under
     * logTag.
     */
    private void putValue(final String key, final Object value) {
        if (data == null) {
            data = new JSONObject();
        }
        try {
            data.put(key, value);
        } catch (final JSONException e) {
            Log.e(logTag, "Error when trying to put " + key + ": " + e.getMessage());
        }
    }
}
