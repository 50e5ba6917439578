package ui;

import android.view.View;

/**
 * A larger tap area that forwards its clicks to a smaller target view.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object dialog;
    public final View target;
    public final int kind;

    public ViewClickListener(final Object dialog, final View target, final int kind) {
        this.dialog = dialog;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View v) {
        target.performClick();
    }
}
