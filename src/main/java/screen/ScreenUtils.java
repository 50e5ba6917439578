package screen;

import android.content.Context;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

import dorlebex.util.EventListener;

/**
 * Screen measures of the SDK's dialogs.
 */
public final class ScreenUtils {

    /** One side of the screen in pixels: the width when {@code width} is true, else the height. */
    public static int getScreenDimension(final Context context, final boolean width) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return width ? metrics.widthPixels : metrics.heightPixels;
    }

    /** A tablet has a smallest width of at least 600 dp. */
    public static boolean isTablet(final Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A short press on the view (scale 0.9 and back in 100 ms), then the action. */
    public static void runOnClick(final View view, final EventListener action) {
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.0f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.0f));
        set.setDuration(100);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                action.onAction();
            }
        });
        set.start();
    }
}
