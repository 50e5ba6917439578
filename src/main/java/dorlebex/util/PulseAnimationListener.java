/*
 * When the animation it listens to ends, it starts a follow-up 150 ms animation that scales the
 * target from 85% back to full size on both axes. The optional end listener is attached to this
 * follow-up, so it fires after the pulse rather than after the first animation. The start, repeat
 * and cancel callbacks do nothing.
 */
package dorlebex.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import app.view.AnimatorDispatcher;

public final class PulseAnimationListener implements Animator.AnimatorListener {
    public final Animator.AnimatorListener endListener;
    public final View target;


    public PulseAnimationListener(View view, AnimatorDispatcher listener) {
        this.target = view;
        this.endListener = listener;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AnimatorSet set = new AnimatorSet();
        Animator[] animators = new Animator[2];
        animators[0] = ObjectAnimator.ofFloat(this.target, "scaleY", new float[]{0.85f, 1.0f});
        animators[1] = ObjectAnimator.ofFloat(this.target, "scaleX", new float[]{0.85f, 1.0f});
        set.playTogether(animators);
        // AccelerateInterpolator makes the growth start slowly and speed up as it nears full size.
        set.setDuration(150).setInterpolator(new AccelerateInterpolator());
        Animator.AnimatorListener animatorListener = this.endListener;
        if (animatorListener != null) {
            // If the end listener is null, the pulse still runs but nothing is notified when it
            // ends.
            set.addListener(animatorListener);
        }
        set.start();
    }
}
