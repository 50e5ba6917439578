package sponsored;

import android.webkit.WebView;

import app.overlay.AdEvent;
import app.overlay.AdEventHolder;

import events.EventBus;

import java.util.ArrayList;

/**
 * The content loader ("ContentLogicLoader"): keeps the last response and its items, loads the
 * current item's URL into its web view and tells the SDK bus what happened.
 */
public final class ContentLogicLoader {
    public final WebView webView;
    public ContentResponse response;
    public ArrayList items;
    public int currentIndex;
    public LoaderState state;
    public boolean loading;

    public ContentLogicLoader(WebView contentView) {
        this.webView = contentView;
    }

    /** The item's URL, or null when it has none. */
    public static String urlOf(ContentItem item) {
        return item == null ? null : item.url;
    }

    public final void load(String url) {
        this.loading = true;
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    public final void setState(LoaderState state) {
        this.state = state;
    }

    public final void post(AdEvent event) {
        EventBus.getDefault().post(new AdEventHolder(event));
    }

    /** Ends the load cycle. */
    public final void endLoad() {
        this.loading = false;
    }
}
