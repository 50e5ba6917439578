/*
 * Calls a named JavaScript function in the HTML view with a boolean passed as a quoted string. For
 * example, name "f" with true produces "javascript:f('true');", which the wrapper runs.
 */
package app.html.tasks;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

public final class JsBooleanCallTask implements Runnable {
    public final boolean flag;
    public final String functionName;
    public final HtmlViewWrapper wrapper;

    public JsBooleanCallTask(HtmlViewWrapper htmlViewWrapper, String functionName, boolean flag) {
        this.wrapper = htmlViewWrapper;
        this.functionName = functionName;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The function name is inserted without escaping, so it must be a plain identifier.
        StringBuilder sb = new StringBuilder("javascript:");
        sb.append(this.functionName);
        sb.append("('");
        sb.append(this.flag);
        sb.append("');");
        this.wrapper.runScript(sb.toString());
    }
}
