/*
 * Two jobs share one constructor. Mode 0 stores a value in SharedPreferences under a hashed key.
 * Any other mode calls a JavaScript function with two escaped string arguments. In mode 0, script
 * holds the key and scope names a CookieScope. In the other modes, script is the function name and
 * value and scope are its arguments.
 */
package app.html.tasks;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import dorlebex.util.SdkLog;
import dorlebex.util.SdkUtils;
import dorlebex.util.CookieScope;
import text.PathJoiner;

import java.util.Locale;

public final class PrefsSaveOrJsTask implements Runnable {
    public final int mode;
    public final String script;
    public final String scope;
    public final HtmlViewWrapper wrapper;
    public final String value;

    public PrefsSaveOrJsTask(HtmlViewWrapper htmlViewWrapper, String script, String value, String scope, int mode) {
        this.mode = mode;
        this.wrapper = htmlViewWrapper;
        this.script = script;
        this.value = value;
        this.scope = scope;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                Context context = this.wrapper.getContext();
                HtmlViewWrapper htmlViewWrapper = this.wrapper;
                String widgetType = htmlViewWrapper.widgetType;
                String keyPrefix = htmlViewWrapper.keyPrefix;
                String key = this.script;
                String storedValue = this.value;
                // valueOf is called outside the try below, so a scope that names no CookieScope
                // constant, or a null scope, throws out of run.
                CookieScope storageScope = CookieScope.valueOf(this.scope);
                // Writes lock on SdkUtils.class, which serialises them with any other code that
                // locks the same class.
                synchronized (SdkUtils.class) {
                    try {
                        // The stored name is the SHA-1 of keyPrefix followed by key, so the same
                        // key under a different prefix maps to a different entry. The preferences
                        // file is chosen by widget type and scope.
                        String hashedKey = SdkUtils.sha1(keyPrefix + key);
                        SharedPreferences.Editor edit = context.getSharedPreferences(SdkUtils.getScopePrefix(widgetType, storageScope), Context.MODE_PRIVATE).edit();
                        edit.putString(hashedKey, storedValue);
                        // apply writes asynchronously, so the value may not be on disk yet when
                        // run returns.
                        edit.apply();
                    } catch (Exception e) {
                        SdkLog.errorTagged("d", "Error when trying to save data to cookie \n" + e.getMessage());
                    }
                }
                return;
            }
            default: {
                StringBuilder builder = new StringBuilder("javascript:");
                builder.append(this.script);
                builder.append("('");
                // Both arguments are escaped before being placed between the single quotes of the
                // call.
                builder.append(escapeJsString(this.value));
                builder.append("','");
                this.wrapper.runScript(PathJoiner.join(builder, escapeJsString(this.scope), "'  );"));
                return;
            }
        }
    }

    private static String escapeJsString(String text) {
        String source = String.valueOf(text);
        StringBuilder out = new StringBuilder(source.length());
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == ' ' || c == '_' || c == '-' || c == '.' || c == ',') {
                out.append(c);
            } else {
                // Each UTF-16 unit is escaped on its own, so a surrogate pair becomes two escapes
                // that JavaScript reads back as one character.
                out.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return out.toString();
    }
}
