package webplayer;

/**
 * Runs a script in the player's web view (kind 1) or in its HTML view (kind 0).
 */
public final class PostRunnable implements Runnable {
    public final WebPlayerDialog dialog;
    public final int kind;
    public final String script;

    public PostRunnable(WebPlayerDialog dialog, String script, int kind) {
        this.dialog = dialog;
        this.script = script;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            this.dialog.mWebPlayerView.getDorlebexWebView().loadUrl(this.script);
        } else {
            this.dialog.mHtmlViewWrapper.runScript(this.script);
        }
    }
}
