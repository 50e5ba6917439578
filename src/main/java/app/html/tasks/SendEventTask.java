/*
 * Logs a generic event raised by the HTML view. It writes each argument to the debug log, builds
 * EventParams at level 1, and merges optional JSON into the params' data. It then sends category,
 * action and label, with the wrapper's widget type and style id, through ErrorReporter. The type
 * field is only logged.
 */
package app.html.tasks;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import java.util.Iterator;

import org.json.JSONObject;

import app.async.ErrorLogger;
import events.ErrorReporter;
import events.EventParams;
import dorlebex.util.SdkLog;

public final class SendEventTask implements Runnable {
    public final String action;
    public final String category;
    public final String jsonData;
    public final String label;
    public final String type;
    public final HtmlViewWrapper wrapper;

    public SendEventTask(HtmlViewWrapper htmlViewWrapper, String type, String category, String action, String label, String jsonData) {
        this.wrapper = htmlViewWrapper;
        this.type = type;
        this.category = category;
        this.action = action;
        this.label = label;
        this.jsonData = jsonData;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SdkLog.debug("JORDAN", "type = " + this.type);
        SdkLog.debug("JORDAN", "category = " + this.category);
        SdkLog.debug("JORDAN", "action = " + this.action);
        SdkLog.debug("JORDAN", "label = " + this.label);
        SdkLog.debug("JORDAN", "jsonData = " + this.jsonData);
        SdkLog.debug("JORDAN", "mStyleId = " + this.wrapper.styleId);
        SdkLog.debug("JORDAN", "mWidgetType = " + this.wrapper.widgetType);
        EventParams eventParams = new EventParams();
        eventParams.level = 1;
        // A null jsonData skips parsing, so nothing is added to the params' data.
        if (this.jsonData != null) {
            String tag = eventParams.logTag;
            try {
                // When data is null, the parsed object becomes the data. Otherwise the keys are
                // copied one by one, and a key present in both takes the new value.
                if (eventParams.data == null) {
                    eventParams.data = new JSONObject(this.jsonData);
                } else {
                    // Merge the new keys into the existing data
                    JSONObject json = new JSONObject(this.jsonData);
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        try {
                            // A failure on one key is logged and the loop carries on with the
                            // remaining keys.
                            eventParams.data.put(key, json.get(key));
                        } catch (Exception e) {
                            SdkLog.errorTagged(tag, "Error when trying to add iterate JsonObject: " + e.getMessage());
                        }
                    }
                }
            } catch (Exception e) {
                // Invalid JSON, such as "{a:", is logged here, and the event is still sent below
                // without the extra data.
                ErrorLogger.logError(e, new StringBuilder("Error when trying to add jsonAsString to JsonObject: "), tag);
            }
        }
        // This event is logged at level 1, while the impression and conversion events use level 0.
        ErrorReporter.getInstance(this.wrapper.getContext()).logEvent(this.wrapper.getContext(), this.wrapper.widgetType, this.wrapper.styleId, 1, eventParams, this.category, this.action, this.label);
    }
}
