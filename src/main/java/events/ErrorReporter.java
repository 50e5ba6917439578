/*
 * Keeps one event manager per process. Each logEvent builds a JSON event and adds it, merged with
 * the session info, to sentEvents. Until init supplies session info, events wait in a private
 * queue in call order; init then sends them in that order and clears the queue. The shorter
 * logEvent overloads funnel into the eight-argument one, which falls back to defaults that
 * populateEvent stored in an EventParams. init and that logEvent are synchronized on the instance,
 * so queueing and sending don't interleave.
 */
package events;

import android.content.Context;
import android.util.SparseArray;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The SDK's event manager, one per process. Each logEvent builds one JSON event and hands it to
 * the event sender; events logged before init wait in a queue and leave with the session info.
 */
public class ErrorReporter {
    /**
     * Created lazily under the class lock in getInstance, which ignores its context.
     */
    private static ErrorReporter instance;

    public final SparseArray durationEvents = new SparseArray();
    /** What the event sender has been handed, oldest first. */
    public final List<JSONObject> sentEvents = new ArrayList<>();
    private final List<JSONObject> queue = new ArrayList<>();
    private JSONObject sessionInfo;

    public static synchronized ErrorReporter getInstance(final Context context) {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    /**
     * Sends the queued events in order, then clears the queue. A later init only replaces
     * sessionInfo, since the queue is already empty by then.
     */
    public synchronized void init(final Context context, final JSONObject sessionInfo) {
        this.sessionInfo = sessionInfo;
        for (final JSONObject event : queue) {
            send(event);
        }
        queue.clear();
    }

    public void logEvent(final Context context, final String placementId, final String placementName,
                         final String category, final String action, final String label) {
        // Logs with level 0 and no params, so every field is used exactly as given.
        logEvent(context, placementId, placementName, 0, null, category, action, label);
    }

    public void logEvent(final Context context, final String placementId, final String placementName,
                         final int level, final String category, final String action, final String label,
                         final int value) {
        final EventParams params = new EventParams();
        // Puts value into a fresh EventParams, which has no stored category or placement defaults.
        params.putInt(value, "value");
        logEvent(context, placementId, placementName, level, params, category, action, label);
    }

    /**
     * A null category, action, label, placement id or name is taken from what populateEvent stored in the params.
     */
    public synchronized void logEvent(final Context context, final String widgetType, final String styleId,
                                      final int level, final EventParams params, final String category,
                                      final String action, final String label) {
        final JSONObject event = new JSONObject();
        try {
            final boolean stored = params != null;
            // An explicit non-null argument always wins. A null argument takes the stored value
            // when params exist, otherwise null is put as is. For example, category null with
            // params.category "ads" gives "ads".
            event.put("category", category != null || !stored ? category : params.category);
            event.put("action", action != null || !stored ? action : params.action);
            event.put("label", label != null || !stored ? label : params.label);
            event.put("level", level);
            event.put("placementId", widgetType != null || !stored ? widgetType : params.placementId);
            event.put("placementName", styleId != null || !stored ? styleId : params.placementName);
            if (params != null && params.data != null) {
                // The data is re-parsed from its string form. A parse failure drops the whole
                // event through the catch below.
                event.put("params", new JSONObject(params.data.toString()));
            }
            event.put("timestamp", System.currentTimeMillis());
        } catch (final JSONException e) {
            // Any JSONException drops the event without a trace.
            return;
        }
        // Until init, sessionInfo is null, so events are only queued.
        if (sessionInfo == null) {
            queue.add(event);
        } else {
            send(event);
        }
    }

    public void populateEvent(final EventParams params, final String category, final String action,
                              final String label, final String placementId, final String placementName) {
        params.category = category;
        params.action = action;
        params.label = label;
        params.placementId = placementId;
        params.placementName = placementName;
    }

    private void send(final JSONObject event) {
        try {
            // Session keys overwrite event keys with the same name. An error partway through still
            // adds the partly merged event.
            final Iterator<String> keys = sessionInfo.keys();
            while (keys.hasNext()) {
                final String key = keys.next();
                event.put(key, sessionInfo.get(key));
            }
        } catch (final JSONException e) {
            // the event leaves without session info
        }
        sentEvents.add(event);
    }
}
