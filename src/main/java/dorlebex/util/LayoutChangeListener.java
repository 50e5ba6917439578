/*
 * Runs a callback once, after the next global layout pass of a target view, by detaching itself
 * from that view's tree observer on its first call.
 */
package dorlebex.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reusable custom layout change listener
 */
public final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View target;
    public final LayoutCallback callback;

    public LayoutChangeListener(View target, LayoutCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onGlobalLayout() {
        // Remove the listener before proceeding
        target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Notify on complete
        if (callback != null) {
            // With a null callback the listener still detaches, and only the notification is
            // skipped.
            callback.onLayoutComplete();
        }
    }
}
