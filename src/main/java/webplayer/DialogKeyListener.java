package webplayer;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on a cancelable player dialog (every type but the external link) closes it the way the close button does.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final WebPlayerDialog dialog;

    public DialogKeyListener(WebPlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && this.dialog.mWebPlayerType != PlayerType.EXTERNAL_LINK) {
            this.dialog.notifyDialogClosed();
            return true;
        }
        return false;
    }
}
