/*
 * Attaching moves the tracker from UNKNOWN or NOT_VISIBLE to VISIBLE and calls its
 * VisibilityCallback with true; detaching moves UNKNOWN or VISIBLE to NOT_VISIBLE and calls it
 * with false. A state that already matches stays unchanged and no callback runs, so only
 * transitions are reported. AttachStateListener and WindowFocusListener apply the same rules, so
 * the tracker's state stays consistent whichever source fires first. With no stateListener the
 * state still updates.
 */
package app.overlay;

import android.view.ViewTreeObserver;

import app.visibility.VisibilityTracker;
import app.view.VisibilityCallback;

/**
 * Updates the tracker's visibility state when its window is attached or detached.
 */
public final class WindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {

    public final VisibilityTracker tracker;

    public WindowAttachListener(final VisibilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onWindowAttached() {
        if ((tracker.state == VisibilityState.UNKNOWN) || (tracker.state == VisibilityState.NOT_VISIBLE)) {
            tracker.state = VisibilityState.VISIBLE;
            if (tracker.stateListener != null) {
                ((VisibilityCallback) tracker.stateListener).onVisibilityChanged(true);
            }
        }
    }

    @Override
    public final void onWindowDetached() {
        if ((tracker.state == VisibilityState.UNKNOWN) || (tracker.state == VisibilityState.VISIBLE)) {
            tracker.state = VisibilityState.NOT_VISIBLE;
            if (tracker.stateListener != null) {
                ((VisibilityCallback) tracker.stateListener).onVisibilityChanged(false);
            }
        }
    }
}
