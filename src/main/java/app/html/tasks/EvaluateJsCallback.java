/*
 * Receives the result of a script run by WebCommandTask and logs it next to the script text, so
 * the value WebView returns shows up in the SDK log.
 */
package app.html.tasks;

import android.webkit.ValueCallback;

import dorlebex.util.SdkLog;

public final class EvaluateJsCallback implements ValueCallback {
    public final WebCommandTask task;

    public EvaluateJsCallback(WebCommandTask webCommandTask) {
        this.task = webCommandTask;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        // evaluateJavascript delivers its result as a JSON-encoded String, so the cast holds.
        String result = (String) obj;
        SdkLog.info("DorlebexBannerPresenter invokeJSfunction (" + this.task.script + ") | evaluateJS return value = " + result);
    }
}
