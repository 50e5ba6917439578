/*
 * Tests AdEventReporter in three cases. First, a reply with a different event name must not end
 * its wait for an analytics callback. Second, onReady must open a market details page for the
 * item's package. Third, a failed state change must start nothing and send an error event. item()
 * builds the AdItem used by the last two tests.
 */
package dorlebex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import adtype.AdType;
import app.ad.AdItem;
import app.loader.MultiDelegate;
import connector.EventConnectorImpl;
import events.ErrorReporter;
import store.AdStore;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdEventReporterTest {
    @Test
    public void otherEventNamesDoNotEndTheWait() {
        // A one-element array holds the reporter so the lambda, built before the reporter exists,
        // can reach it once it is assigned.
        AdEventReporter[] reporter = new AdEventReporter[1];
        // The analytics library answers with another event name, from its own thread.
        EventConnectorImpl connector = new EventConnectorImpl(
                (origin, name, params) -> new Thread(() -> reporter[0].onEvent("other", params)).start());
        reporter[0] = new AdEventReporter(new MultiDelegate(connector, 0), TimeUnit.MILLISECONDS);
        long start = System.currentTimeMillis();
        reporter[0].onAnalyticsEvent(new Bundle());
        assertFalse(reporter[0].callbackReceived);
        // At least 490 ms must pass, showing that the "other" event did not end the wait early and
        // it ran to its timeout.
        assertTrue(System.currentTimeMillis() - start >= 490);
        assertNull(reporter[0].styleId);
    }

    private static AdItem item() {
        AdItem item = new AdItem();
        item.packageName = "com.x";
        item.type = AdType.PROMOTED_PLAY_APPLICATION;
        item.contentType = AdType.PROMOTED_PLAY_APPLICATION;
        item.name = "N";
        item.advertisingId = "A";
        return item;
    }

    @Test
    public void readyLaunchesWithoutAStateCheck() {
        Application app = RuntimeEnvironment.getApplication();
        new AdEventReporter(app, item(), "banner", "7", 3, false).onReady();
        // The started intent's data must be a market: details URI built from the item's
        // packageName.
        assertEquals("market://details?id=com.x", shadowOf(app).getNextStartedActivity().getDataString());
        // onReady also leaves the AdStore singleton set.
        assertNotNull(AdStore.instance);
    }

    @Test
    public void failReportsAndLaunchesNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new AdEventReporter(app, item(), "banner", "7", 3, false).onStateChanged(false);
        assertNull(shadowOf(app).getNextStartedActivity());
        List<JSONObject> events = ErrorReporter.getInstance(app).sentEvents;
        ErrorReporter.getInstance(app).init(app, new JSONObject());
        // The last sent event must carry the fixed action, the item's package as its label and the
        // placement passed to the constructor.
        JSONObject event = events.get(events.size() - 1);
        assertEquals("Incorrect Password", event.getString("action"));
        assertEquals("com.x", event.getString("label"));
        assertEquals("banner", event.getString("placementId"));
    }
}
