/*
 * On a click, scales the clicked view down to 85% and back on both axes over 100 ms. The
 * animation's events go to an AnimatorDispatcher built from a MultiDelegate of this holder and its
 * kind.
 */
package dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import app.loader.MultiDelegate;
import app.view.AnimatorDispatcher;

/**
 * The policy dialog's close button: a short press, then the dialog closes.
 */
public final class DialogHolder implements View.OnClickListener {
    public final Object dialog;
    public final int kind;

    public DialogHolder(final Object dialog, final int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(final View v) {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(v, "scaleX", 1.0f, 0.85f, 1.0f),
                ObjectAnimator.ofFloat(v, "scaleY", 1.0f, 0.85f, 1.0f));
        // The duration applies to both animators, so the X and Y scaling stay in step.
        set.setDuration(100);
        set.addListener(new AnimatorDispatcher(new MultiDelegate(this, kind), 4));
        set.start();
    }
}
