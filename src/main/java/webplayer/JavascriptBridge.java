package webplayer;

import android.webkit.JavascriptInterface;

/**
 * The player page's native API: the page can close the player.
 */
public final class JavascriptBridge {
    public final WebPlayerDialog dialog;

    public JavascriptBridge(WebPlayerDialog dialog) {
        this.dialog = dialog;
    }

    @JavascriptInterface
    public final void close() {
        this.dialog.mHandler.post(this.dialog::notifyDialogClosed);
    }
}
