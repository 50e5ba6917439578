/*
 * Logs a sponsored-content impression for an item shown in the HTML view. It parses the position
 * index, reads the wrapper's widget type and style id, and builds params with the item id,
 * advertiser id and index. It then sends them to the ErrorReporter instance for the wrapper's
 * context. Unlike the conversion path in EventOrBlurTask, it sends no reward fields.
 */
package app.html.tasks;

import android.content.Context;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import app.async.ErrorLogger;
import events.ErrorReporter;
import events.EventParams;
import dorlebex.util.SdkLog;

public final class LogImpressionTask implements Runnable {
    public final String advertiserId;
    public final String itemId;
    public final String label;
    public final String positionIndex;
    public final HtmlViewWrapper wrapper;

    public LogImpressionTask(HtmlViewWrapper htmlViewWrapper, String positionIndex, String label, String advertiserId, String itemId) {
        this.wrapper = htmlViewWrapper;
        this.positionIndex = positionIndex;
        this.label = label;
        this.advertiserId = advertiserId;
        this.itemId = itemId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The index defaults to 0. A non-numeric or null position, such as "x", is logged and
        // reported as item index 0.
        int index = 0;
        try {
            index = Integer.parseInt(this.positionIndex);
        } catch (Exception e) {
            ErrorLogger.logError(e, new StringBuilder("Error when trying to parse positionIndex: "), "HtmlViewWrapper");
        }
        HtmlViewWrapper htmlViewWrapper = this.wrapper;
        ErrorReporter reporter = ErrorReporter.getInstance(htmlViewWrapper.getContext());
        Context context = htmlViewWrapper.getContext();
        String widgetType = htmlViewWrapper.widgetType;
        String styleId = htmlViewWrapper.styleId;
        String label = this.label;
        String advertiserId = this.advertiserId;
        String itemId = this.itemId;
        reporter.getClass();
        // The event goes out at level 0 under "Sponsored Content" and "Impression". Exceptions
        // from building or logging it are caught and logged, so they do not leave run.
        try {
            EventParams params = new EventParams();
            params.put("ItemID", itemId);
            params.put("AdvertiserID", advertiserId);
            params.putInt(index, "ItemIndex");
            reporter.logEvent(context, widgetType, styleId, 0, params, "Sponsored Content", "Impression", label);
        } catch (Exception e) {
            SdkLog.error("Error on EventManager logImpressionEvent " + e.getMessage());
        }
    }
}
