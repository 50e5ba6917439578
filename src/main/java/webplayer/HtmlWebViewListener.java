package webplayer;

import app.html.tasks.HtmlViewListener;

/**
 * The player dialog's listener of its HTML view.
 */
public final class HtmlWebViewListener implements HtmlViewListener {
    public final WebPlayerDialog dialog;
    public final int kind;

    public HtmlWebViewListener(WebPlayerDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }
}
