package util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Null checks and string helpers in the shape of the Kotlin runtime's Intrinsics, plus the reveal animation the
 * SDK's banner uses.
 */
public final class Utils {
    private Utils() {
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: method " + name);
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static String stringPlus(String self, Object other) {
        return self + other;
    }

    /** Makes the view visible through the animation {type, durationMs}: type 0 fades in, type 1 scales up. */
    public static void playAnimation(View view, int[] spec, Animator.AnimatorListener listener) {
        ObjectAnimator animator;
        if (spec[0] == 1) {
            animator = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
            animator.addUpdateListener(a -> view.setScaleY(view.getScaleX()));
        } else {
            animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        }
        animator.setDuration(spec.length > 1 ? spec[1] : 300);
        if (listener != null) {
            animator.addListener(listener);
        }
        view.setVisibility(View.VISIBLE);
        animator.start();
    }
}
