/*
 * Draws a spinner whose shape comes from a SpinnerAnimator. Each frame reads the animator's
 * fraction and the spinner's angle to place and size one round-capped blue arc, centred in a
 * square inside the view. The stroke is 4 dp wide, and the view starts GONE.
 */
package com.dorlebex.sdk.api.ui_views.loading_progress_view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import anim.SpinnerAnimator;

/**
 * Loading spinner: an arc that grows and shrinks while its start angle turns. Hidden until shown.
 */
public final class LoadingProgressView extends View {
    public final SpinnerAnimator spinner;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public LoadingProgressView(Context context) {
        super(context);
        this.spinner = new SpinnerAnimator(this);
        float density = context.getResources().getDisplayMetrics().density;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(4.0f * density);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setColor(Color.parseColor("#36a7ec"));
        setVisibility(View.GONE);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = this.paint.getStrokeWidth();
        // The stroke width is taken off both sides so the stroke stays inside the view. Example: a
        // 96x96 view at density 2 has an 8 px stroke, giving an 80 px square whose corner is at
        // 8,8.
        float side = Math.min(getWidth(), getHeight()) - 2 * inset;
        // A view too small for the stroke draws nothing.
        if (side <= 0) {
            return;
        }
        float left = (getWidth() - side) / 2.0f;
        float top = (getHeight() - side) / 2.0f;
        this.bounds.set(left, top, left + side, top + side);
        ValueAnimator animator = this.spinner.animator;
        float fraction = animator != null ? animator.getAnimatedFraction() : 0.0f;
        // The start angle moves up to 300 degrees past angle, and the sweep grows from 60 to 300
        // degrees as the fraction goes from 0 to 1. Example: at 0.5 the arc starts 150 degrees
        // past angle and spans 180 degrees; with no animator it is a 60-degree arc.
        canvas.drawArc(this.bounds, this.spinner.angle + 300.0f * fraction, 60.0f + 240.0f * fraction, false, this.paint);
    }
}
