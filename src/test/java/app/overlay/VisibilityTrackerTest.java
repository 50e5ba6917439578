/*
 * Checks that the visibility tracker reports a state to its listener only when the state really
 * changes. View attach and detach, window attach and detach, and window focus are the signals
 * tested. Each change is recorded through a delegate that wraps one recording listener. The last
 * test covers the text-layout kind of the attach listener, which manages one pre-draw listener on
 * a text view.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.loader.MultiDelegate;
import app.text.TextLayoutHelper;
import app.visibility.VisibilityTracker;

@RunWith(RobolectricTestRunner.class)
public class VisibilityTrackerTest {
    /**
     * Every onStateChanged value in order, so the tests can assert the exact sequence of reported
     * changes.
     */
    private final List<Boolean> calls = new ArrayList<>();
    private final StateListener listener = new StateListener() {
        @Override
        public void onStateChanged(boolean possiblyVisible) {
            calls.add(possiblyVisible);
        }

        @Override
        public void onReady() {
        }
    };
    /**
     * The recording listener wrapped as the tracker's callback target; each tracker in these tests
     * reports through it.
     */
    private final MultiDelegate recorder = new MultiDelegate(listener, 0);

    @Test
    public void attachAndDetachTellOnlyRealChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        View view = new View(activity);
        VisibilityTracker tracker = new VisibilityTracker(view, recorder);
        // Before the view is attached the tracker knows nothing yet, so the state starts as
        // UNKNOWN.
        assertEquals(VisibilityState.UNKNOWN, tracker.state);

        parent.addView(view);
        // Adding the view to a parent already in a window attaches it, which moves the state to
        // VISIBLE and registers both window listeners.
        assertEquals(VisibilityState.VISIBLE, tracker.state);
        assertNotNull(tracker.windowFocusListener);
        assertNotNull(tracker.windowAttachListener);
        // A manual attach callback after the real one must still leave a single true in the
        // record.
        new AttachStateListener(tracker, 0).onViewAttachedToWindow(view);
        assertEquals(List.of(true), calls);

        parent.removeView(view);
        assertEquals(VisibilityState.NOT_VISIBLE, tracker.state);
        // Detaching gives NOT_VISIBLE and exactly one false.
        assertEquals(List.of(true, false), calls);
    }

    @Test
    public void windowListenersFollowTheirStateRules() {
        VisibilityTracker tracker = new VisibilityTracker(new View(Robolectric.buildActivity(Activity.class).get()), recorder);
        WindowAttachListener attach = new WindowAttachListener(tracker);
        WindowFocusListener focus = new WindowFocusListener(tracker);

        // Two attaches, two focus losses, a focus gain and a detach give just four reports,
        // because each repeat of the same state is dropped.
        attach.onWindowAttached();
        attach.onWindowAttached();
        focus.onWindowFocusChanged(false);
        focus.onWindowFocusChanged(false);
        focus.onWindowFocusChanged(true);
        attach.onWindowDetached();
        assertEquals(List.of(true, false, true, false), calls);
        assertEquals(VisibilityState.NOT_VISIBLE, tracker.state);

        // With no listener the tracker must still update its state, not fail on a missing
        // callback.
        tracker.stateListener = null;
        focus.onWindowFocusChanged(true);
        assertEquals(VisibilityState.VISIBLE, tracker.state);
    }

    @Test
    public void textKindRegistersOnePreDrawListenerAndDetaches() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView text = new TextView(activity);
        TextLayoutHelper helper = new TextLayoutHelper(text);
        // Kind 1 ties the attach listener to the text layout helper rather than to a visibility
        // tracker.
        AttachStateListener listener = new AttachStateListener(helper, 1);
        // Setting the text view as content attaches it, which registers the pre-draw listener.
        activity.setContentView(text);
        Object first = helper.preDrawListener;
        assertNotNull(first);
        listener.onViewAttachedToWindow(text);
        // A second attach callback must keep the same listener instead of adding another.
        assertEquals(first, helper.preDrawListener);
        listener.onViewDetachedFromWindow(text);
        // Detaching removes the listener and clears the field.
        assertNull(helper.preDrawListener);
    }
}
