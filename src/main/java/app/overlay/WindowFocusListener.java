/*
 * Maps window focus onto the tracker's visibility state: losing focus counts as NOT_VISIBLE and
 * gaining it as VISIBLE, under the same transition rules as the attach listeners. A callback fires
 * only when the state actually changes, so two focus losses in a row give one
 * onVisibilityChanged(false). With no stateListener the state still updates, only the callback is
 * skipped.
 */
package app.overlay;

import android.view.ViewTreeObserver;

import app.visibility.VisibilityTracker;
import app.view.VisibilityCallback;

/**
 * Helper class for processing the onWindowFocusChanged event
 */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final VisibilityTracker tracker;

    public WindowFocusListener(final VisibilityTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            if (tracker.state == VisibilityState.UNKNOWN || tracker.state == VisibilityState.VISIBLE) {
                tracker.state = VisibilityState.NOT_VISIBLE;
                if (tracker.stateListener != null) {
                    ((VisibilityCallback) tracker.stateListener).onVisibilityChanged(false);
                }
            }
        } else if (tracker.state == VisibilityState.UNKNOWN
                || tracker.state == VisibilityState.NOT_VISIBLE) {
            tracker.state = VisibilityState.VISIBLE;
            if (tracker.stateListener != null) {
                ((VisibilityCallback) tracker.stateListener).onVisibilityChanged(true);
            }
        }
    }
}
