/*
 * Listener that opens a URL with an ACTION_VIEW intent once a gate reports its outcome. onReady
 * opens it directly. onStateChanged opens it only when passed is true; otherwise it logs an
 * "Incorrect Password" event for the wrapper's widget. When the stored context is null, no
 * activity is started.
 */
package app.html.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import app.overlay.StateListener;
import events.ErrorReporter;

public final class OpenUrlCallback implements StateListener {
    public final Context context;
    public final String url;
    public final HtmlViewWrapper wrapper;

    public OpenUrlCallback(HtmlViewWrapper htmlViewWrapper, String url, Context context) {
        this.wrapper = htmlViewWrapper;
        this.url = url;
        this.context = context;
    }

    @Override // app.overlay.StateListener
    public final void onReady() {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(this.url));
        Context context = this.context;
        if (context != null) {
            // NEW_TASK is needed because the context may not be an Activity, and starting an
            // activity from a non-activity context requires that flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override // app.overlay.StateListener
    public final void onStateChanged(boolean passed) {
        Context context = this.context;
        if (passed) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(this.url));
            if (context != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
            return;
        }
        // A failed check is logged at level 1 with no params and an empty label.
        ErrorReporter reporter = ErrorReporter.getInstance(context);
        HtmlViewWrapper htmlViewWrapper = this.wrapper;
        reporter.logEvent(context, htmlViewWrapper.widgetType, htmlViewWrapper.styleId, 1, null, "Sponsored Content", "Incorrect Password", "");
    }
}
