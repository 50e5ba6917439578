/*
 * Attach-state listener whose behavior is picked by kind: 0 treats target as a VisibilityTracker,
 * any other value as a TextLayoutHelper. For a tracker, attaching registers window focus and
 * window attach listeners on the tracker view's ViewTreeObserver, storing the observer and both
 * listeners on the tracker, and reports VISIBLE. Detaching reports NOT_VISIBLE and removes those
 * listeners through the stored observer. For a text helper, attaching installs one pre-draw
 * listener and detaching calls its detach method.
 */
package app.overlay;

import android.view.View;
import android.view.ViewTreeObserver;

import app.text.TextLayoutHelper;
import app.text.TextPreDrawListener;
import app.visibility.VisibilityTracker;
import app.view.VisibilityCallback;

public final class AttachStateListener implements View.OnAttachStateChangeListener {

    public final int kind;
    public final Object target;

    public AttachStateListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        switch (kind) {
            case 0: {
                final VisibilityTracker t = (VisibilityTracker) target;

                // The observer comes from the tracker's own view rather than v, and is kept so
                // that detach removes the listeners from this same observer instance.
                final ViewTreeObserver observer = ((View) t.view).getViewTreeObserver();
                t.viewTreeObserver = observer;
                final WindowFocusListener focusListener = new WindowFocusListener(t);
                t.windowFocusListener = focusListener;
                observer.addOnWindowFocusChangeListener(focusListener);
                final WindowAttachListener attachListener = new WindowAttachListener(t);
                t.windowAttachListener = attachListener;
                observer.addOnWindowAttachListener(attachListener);
                // Only a transition is reported: UNKNOWN or NOT_VISIBLE becomes VISIBLE and fires
                // the callback once, while an already VISIBLE tracker is left alone, so a repeated
                // attach sends no second event.
                if ((t.state == VisibilityState.UNKNOWN) || (t.state == VisibilityState.NOT_VISIBLE)) {
                    t.state = VisibilityState.VISIBLE;
                    VisibilityCallback listener = (VisibilityCallback) t.stateListener;
                    if (listener != null) {
                        listener.onVisibilityChanged(true);
                    }
                }

                break;
            }

            default: {
                final TextLayoutHelper h = (TextLayoutHelper) target;
                // The null check keeps a second attach from adding a duplicate pre-draw listener.
                if (h.preDrawListener == null) {
                    TextPreDrawListener listener = new TextPreDrawListener(h);
                    ViewTreeObserver viewTreeObserver = h.textView.getViewTreeObserver();
                    viewTreeObserver.addOnPreDrawListener(listener);
                    h.preDrawListener = listener;
                }
            }
        }

    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
        switch (kind) {
            case 0: {
                final VisibilityTracker t = (VisibilityTracker) target;

                // Mirrors the attach branch: only UNKNOWN or VISIBLE moves to NOT_VISIBLE, so the
                // callback fires once per transition.
                if ((t.state == VisibilityState.UNKNOWN) || (t.state == VisibilityState.VISIBLE)) {
                    t.state = VisibilityState.NOT_VISIBLE;
                    VisibilityCallback listener = (VisibilityCallback) t.stateListener;
                    if (listener != null) {
                        listener.onVisibilityChanged(false);
                    }
                }
                ViewTreeObserver viewTreeObserver = (ViewTreeObserver) t.viewTreeObserver;
                ViewTreeObserver.OnWindowAttachListener attachListener = (ViewTreeObserver.OnWindowAttachListener) t.windowAttachListener;
                // Each removal is skipped when no listener was stored on the tracker.
                if (attachListener != null) {
                    viewTreeObserver.removeOnWindowAttachListener(attachListener);
                }
                ViewTreeObserver.OnWindowFocusChangeListener focusListener = (ViewTreeObserver.OnWindowFocusChangeListener) t.windowFocusListener;
                if (focusListener != null) {
                    viewTreeObserver.removeOnWindowFocusChangeListener(focusListener);
                }

                break;
            }

            // Any kind other than 0 lands here, so target must then be a TextLayoutHelper or the
            // cast throws ClassCastException.
            default:
                ((TextLayoutHelper) target).detach();
        }

    }

}
