package g5;

import android.webkit.WebView;

import app.overlay.AdEvent;
import app.overlay.AdEventHolder;

import java.util.ArrayList;

/**
 * The content loader ("ContentLogicLoader"): keeps the last response and its items, loads the
 * current item's URL into its web view and tells the SDK bus what happened.
 */
public final class d_2 {
    public final WebView k;
    public sponsored.ContentResponse h;
    public ArrayList a;
    public int o;
    public c_2 m;
    public boolean l;

    public d_2(WebView contentView) {
        this.k = contentView;
    }

    /** The item's URL, or null when it has none. */
    public static String b(sponsored.ContentItem item) {
        return item == null ? null : item.url;
    }

    public final void f(String url) {
        this.l = true;
        if (this.k != null) {
            this.k.loadUrl(url);
        }
    }

    public final void i(c_2 state) {
        this.m = state;
    }

    public final void h(AdEvent event) {
        ja.d_2.b().f(new AdEventHolder(event));
    }

    /** Ends the load cycle. */
    public final void j() {
        this.l = false;
    }
}
