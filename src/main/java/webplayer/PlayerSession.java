package webplayer;

import android.webkit.WebView;

/**
 * A web player's session; its controller releases the player by blanking its web view.
 */
public final class PlayerSession {
    public final Controller controller;

    public PlayerSession(WebView webView) {
        this.controller = new Controller(webView);
    }

    public static class Controller {
        public final WebView webView;

        public Controller(WebView webView) {
            this.webView = webView;
        }

        public void release() {
            this.webView.stopLoading();
            this.webView.loadUrl("about:blank");
        }
    }
}
