/*
 * Checks a dialog base class that may only be opened through openDialog(). Opening it holds the
 * activity's orientation at sensor while it is shown. Dismissing it restores the orientation that
 * was set before. A small subclass counts calls to the opened hook, so the test can tell a real
 * open from a repeated one. Without an activity behind its context the dialog never opens.
 */
package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dorlebex.sdk.api.general.ConfigurationHelperView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import dorlebex.util.SdkLog;

@RunWith(RobolectricTestRunner.class)
public class OrientationDialogTest {
    /**
     * Counts onDialogOpened calls, so the test can show that a second openDialog does not fire the
     * hook again.
     */
    static final class Panel extends OrientationDialog {
        int opened;

        Panel(android.content.Context context, boolean lock) {
            super(context, lock);
        }

        @Override
        public void onDialogOpened() {
            opened++;
        }
    }

    @Test
    public void showOnlyLogsAndOpenDialogLocksThenRestoresOrientation() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Logging is switched on so the refusal message reaches ShadowLog and the assertion can
        // find it.
        SdkLog.enabled = true;
        Panel panel = new Panel(activity, true);

        // A direct show() must be refused: the dialog stays hidden and only an error is logged.
        panel.show();
        assertFalse(panel.isShowing());
        assertEquals("Error when trying to open dialog: Don't use the show() method\nUse openDialog() instead!",
                ShadowLog.getLogsForTag("OrientationDialog").get(0).msg);

        FrameLayout frame = new FrameLayout(activity);
        panel.setContentView(frame);
        // setContentView is expected to insert the configuration helper view as the first child of
        // the given frame.
        assertTrue(frame.getChildAt(0) instanceof ConfigurationHelperView);
        panel.openDialog();
        // Opening is posted to the main looper, so it has to be drained before isShowing can be
        // true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isShowing());
        assertEquals(1, panel.opened);
        // The not-focusable flag must be cleared so the open dialog can take input.
        assertEquals(0, panel.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // While the dialog is open the requested orientation is switched from portrait to sensor.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, activity.getRequestedOrientation());
        panel.openDialog();
        assertEquals(1, panel.opened);

        panel.dismiss();
        // Dismissing puts back the portrait orientation recorded before opening.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void withoutActivityNothingOpens() {
        // An application context is not an activity, so no activity is captured and openDialog
        // does nothing.
        Panel panel = new Panel(RuntimeEnvironment.getApplication(), false);
        assertNull(panel.activity);
        panel.openDialog();
        assertFalse(panel.isShowing());
    }
}
