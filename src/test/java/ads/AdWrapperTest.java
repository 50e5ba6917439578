/*
 * Robolectric test that walks one rewarded-video slot through creation, load, setting a listener
 * and release. After each step it checks the wrapped AdController's ad type, requested flag and
 * listener.
 */
package ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import controller.AdController;
import controller.AdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdWrapperTest {
    @Test
    public void drivesOneAdSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdWrapper wrapper = new AdWrapper(activity, AdType.REWARDED_VIDEO);
        AdController controller = (AdController) wrapper.target;
        assertSame(AdType.REWARDED_VIDEO, controller.adType);
        assertFalse(controller.requested);
        assertFalse(wrapper.isReady());

        wrapper.load();
        assertTrue(controller.requested);
        assertSame(AdType.REWARDED_VIDEO, controller.adType);
        // Load sets only the requested flag; isReady stays false and the ad type is unchanged.
        assertFalse(wrapper.isReady());

        AdListener listener = new AdListener() { };
        wrapper.setListener(listener);
        assertSame(listener, controller.listenerHolder.listener);

        // Release must both clear the requested flag and drop the listener reference.
        wrapper.release();
        assertFalse(controller.requested);
        assertNull(controller.listenerHolder.listener);
    }
}
