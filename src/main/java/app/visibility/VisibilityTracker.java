package app.visibility;

import android.view.View;

import app.overlay.AttachStateListener;
import app.overlay.VisibilityState;

/**
 * Follows whether a view is on screen, through its attach, window attach and window focus events,
 * and tells the state listener (a VisibilityCallback) each real change.
 */
public final class VisibilityTracker {
    public Object view;
    public Object viewTreeObserver;
    public Object windowFocusListener;
    public Object windowAttachListener;
    public VisibilityState state = VisibilityState.UNKNOWN;
    public Object stateListener;

    public VisibilityTracker(final View view, final Object stateListener) {
        this.view = view;
        this.stateListener = stateListener;
        view.addOnAttachStateChangeListener(new AttachStateListener(this, 0));
    }
}
