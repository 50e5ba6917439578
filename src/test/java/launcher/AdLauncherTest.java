/*
 * Checks how AdEventReporter opens an item once its state turns true. An app promotion becomes a
 * store intent, while a web item opens WebPlayerDialog instead of starting an activity.
 */
package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adtype.AdType;
import app.ad.AdItem;
import dorlebex.analytics.AdEventReporter;
import webplayer.WebPlayerDialog;

@RunWith(RobolectricTestRunner.class)
public class AdLauncherTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Sets type and contentType to the same value, along with the package name and URL.
     */
    private AdItem item(AdType type, String packageName, String url) {
        AdItem item = new AdItem();
        item.type = type;
        item.contentType = type;
        item.packageName = packageName;
        item.url = url;
        return item;
    }

    @Test
    public void passedLaunchOpensPlayAppsInTheStoreAndWebItemsInThePlayer() {
        AdItem app = item(AdType.PROMOTED_PLAY_APPLICATION, "com.example.app", null);
        app.extra = "referrer=w1";
        new AdEventReporter(activity, app, "3", "style1", 2, true).onStateChanged(true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The store link is the package ID followed by "&" and the item's extra.
        assertEquals("market://details?id=com.example.app&referrer=w1", intent.getDataString());
        // NEW_TASK must be set on the store intent.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        AdItem page = item(AdType.ROVIO_ITEM, null, "https://example.com/game");
        page.title = "Game";
        new AdEventReporter(activity, page, "3", "style1", 0, true).onStateChanged(true);
        // The dialog is shown from a main-looper post, so the looper is idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        // No activity is started for the web item.
        assertNull(shadowOf(activity).getNextStartedActivity());
        WebPlayerDialog dialog = (WebPlayerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page, dialog.mWebContentItem);
    }
}
