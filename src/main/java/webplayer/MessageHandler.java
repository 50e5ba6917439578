package webplayer;

/**
 * Listener of one player dialog's views: the top bar's close button, the player's remove request, the
 * web view's visibility and the orientation.
 */
public final class MessageHandler {
    public final WebPlayerDialog dialog;

    public MessageHandler(WebPlayerDialog dialog) {
        this.dialog = dialog;
    }

    public final void onCloseRequested() {
        this.dialog.notifyDialogClosed();
    }

    /** A hidden web view drops the scripts still waiting to run. */
    public final void onWebViewVisibilityChanged(boolean visible) {
        if (!visible) {
            this.dialog.mHandler.removeCallbacksAndMessages(null);
        }
    }

    public final void onConfigurationChanged(int orientation) {
        this.dialog.onOrientationChanged(orientation);
    }
}
