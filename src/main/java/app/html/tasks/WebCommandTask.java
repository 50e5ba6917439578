/*
 * Runs a string against the wrapper's web content in one of three ways chosen by mode. Mode 0
 * parses it as JSON and posts it to the web view as a command. Mode 3 evaluates it as JavaScript,
 * and EvaluateJsCallback logs the result. Every other mode opens it as an MP4 video URL in an
 * external viewer. If evaluation in mode 3 throws, the string is loaded as a URL instead.
 */
package app.html.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import dorlebex.util.SdkLog;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebCommandTask implements Runnable {
    public final int mode;
    public final String script;
    public final HtmlViewWrapper wrapper;

    public WebCommandTask(HtmlViewWrapper htmlViewWrapper, String script, int mode) {
        this.mode = mode;
        this.wrapper = htmlViewWrapper;
        this.script = script;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                try {
                    // Malformed JSON is logged and dropped, so nothing is posted.
                    this.wrapper.webView.postCommand(new JSONObject(this.script));
                    return;
                } catch (JSONException e) {
                    SdkLog.error("Error when trying to parse the web command " + e.getMessage());
                    return;
                }
            case 1:
            default:
                // Playing the video needs a live activity, so a missing or cleared soft reference
                // ends the task.
                SoftReference softReference = this.wrapper.activityRef;
                if (softReference == null || softReference.get() == null) {
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW");
                // setDataAndType sets both together, because calling setData and setType
                // separately would make the second call clear the first.
                intent.setDataAndType(Uri.parse(this.script), "video/mp4");
                ((Context) this.wrapper.activityRef.get()).startActivity(intent);
                return;
            // Although this case follows default, a switch jumps straight to the matching label,
            // so mode 3 still lands here.
            case 3:
                try {
                    HtmlViewWrapper htmlViewWrapper = this.wrapper;
                    WebView webView = htmlViewWrapper.webView;
                    // A null webView skips evaluation, and the task ends without the fallback.
                    if (webView != null) {
                        webView.evaluateJavascript(this.script, new EvaluateJsCallback(this));
                    }
                    return;
                } catch (Exception ignored) {
                    // Fall back to loading the script as a URL
                    HtmlViewWrapper fallbackWrapper = this.wrapper;
                    // This fallback is reached only when the evaluation attempt throws, not when
                    // webView was null above.
                    WebView fallbackView = fallbackWrapper.webView;
                    if (fallbackView != null) {
                        fallbackView.loadUrl(this.script);
                        return;
                    }
                    return;
                }
        }
    }
}
