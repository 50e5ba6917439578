/*
 * Drives a spinner view's redraws with at most one ValueAnimator at a time. start replaces any
 * animator with a fresh sweep, and stop cancels it and clears running. The AnimatorDispatcher
 * listener is given this object, so it can read and change the public fields.
 */
package anim;

import android.animation.ValueAnimator;
import android.view.View;

import app.view.AnimatorDispatcher;

/**
 * Animation state of a loading spinner: a repeating forward/backward sweep whose start angle moves on by
 * 60 degrees after every full back-and-forth.
 */
public final class SpinnerAnimator {
    public int angle;
    public ValueAnimator animator;
    public boolean forward = true;
    public boolean running;
    public final View view;

    public SpinnerAnimator(View spinnerView) {
        this.view = spinnerView;
    }

    public final void start() {
        // Stopping first means a second start never leaves two animators invalidating the view.
        stop();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(600L);
        // INFINITE with REVERSE runs 600 ms from 0 to 1, then 600 ms back, over and over.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.addListener(new AnimatorDispatcher(this, 6));
        valueAnimator.addUpdateListener(animation -> this.view.invalidate());
        this.animator = valueAnimator;
        this.running = true;
        valueAnimator.start();
    }

    public final void stop() {
        ValueAnimator valueAnimator = this.animator;
        // Cleared before cancel, so listener callbacks fired by cancel already see no animator.
        this.animator = null;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.running = false;
    }
}
