/*
 * Checks that the pulse listener, once its animation ends, brings a shrunken view back to full
 * scale on the main looper and only afterwards calls the presenter's hide, exactly once.
 */
package dorlebex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.view.AnimatorDispatcher;
import presenter.Presenter;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PulseAnimationListenerTest {
    @Test
    public void pulsesBackToFullSizeThenCallsTheListener() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setScaleX(0.85f);
        view.setScaleY(0.85f);
        // A one-element array serves as a counter the anonymous Presenter can change, since
        // captured locals must be effectively final.
        int[] hidden = {0};
        Presenter presenter = new Presenter() {
            public void reveal() {
            }

            public void hide() {
                hidden[0]++;
            }
        };
        new PulseAnimationListener(view, new AnimatorDispatcher(presenter, 5)).onAnimationEnd(null);
        // Nothing happens synchronously: hide waits for the follow-up animation to finish.
        assertEquals(0, hidden[0]);
        // Advancing the main looper by 200 ms lets the scale-up run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1f, view.getScaleY(), 0f);
        assertEquals(1, hidden[0]);
    }
}
