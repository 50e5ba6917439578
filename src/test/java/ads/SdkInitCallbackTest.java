/*
 * Tests how SdkInitCallback applies an initSDK reply to process-wide state. setUp clears the
 * stored config, sets a known waterfall domain, and registers a pending request that collects bus
 * events into a list. tearDown resets the static log and Chrome debug switches so they do not
 * carry into later tests. A good reply must set the flags, the domain and the stored config. An
 * empty domain or an unusable reply must leave the old values.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import api.ResponseStatus;
import api.ServerResponse;
import app.overlay.AdEvent;
import dorlebex.util.RemoteConfig;
import dorlebex.util.SdkLog;
import globals.SdkFlags;
import store.ConfigHolder;
import globals.SdkGlobals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitCallbackTest {
    /**
     * A copy-on-write list lets events be added from another thread while the test reads it.
     */
    private final List<AdEvent> events = new CopyOnWriteArrayList<>();
    private SdkInitCallback callback;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        callback = new SdkInitCallback(context, "12345", System.currentTimeMillis());
        ConfigHolder.INSTANCE.config = null;
        SdkGlobals.waterfallApiDomain = "https://old";
        SdkInitializer.pendingRequest = null;
        SdkInitializer.postRequest(events::add);
    }

    @After
    public void tearDown() {
        SdkLog.enabled = false;
        SdkFlags.chromeDebug = false;
    }

    private static ServerResponse response(boolean success, Object data) {
        ServerResponse response = new ServerResponse();
        response.status = new ResponseStatus();
        response.status.success = success;
        response.data = data;
        return response;
    }

    @Test
    public void successfulReplyIsApplied() throws Exception {
        // The globalStyle value is itself a JSON string, so its quotes are escaped twice: once for
        // the Java literal and once for the outer JSON.
        RemoteConfig config = new RemoteConfig(new JSONObject("{\"waterfallApiDomain\":\"https://w.example\","
                + "\"globalStyle\":\"{\\\"globalStyleParams\\\":{\\\"enableChromeDebug\\\":true}}\"}"));
        // One successful reply must turn on both chromeDebug and SdkLog's switch, replace the
        // domain, and store this same config object.
        callback.onConfigLoaded(response(true, config));
        assertTrue(SdkFlags.chromeDebug);
        assertTrue(SdkLog.enabled);
        assertEquals("https://w.example", SdkGlobals.waterfallApiDomain);
        assertSame(config, ConfigHolder.INSTANCE.getConfig());
    }

    @Test
    public void emptyWaterfallDomainKeepsTheOldOne() throws Exception {
        // An empty domain string is not applied, and without enableChromeDebug the flag stays
        // false.
        callback.onConfigLoaded(response(true, new RemoteConfig(new JSONObject("{\"waterfallApiDomain\":\"\"}"))));
        assertEquals("https://old", SdkGlobals.waterfallApiDomain);
        assertFalse(SdkFlags.chromeDebug);
    }

    @Test
    public void unusableRepliesChangeNothing() throws Exception {
        RemoteConfig config = new RemoteConfig(new JSONObject("{\"waterfallApiDomain\":\"https://w.example\"}"));
        // A null reply, a failed status and non-config data must each be ignored.
        callback.onConfigLoaded(null);
        callback.onConfigLoaded(response(false, config));
        callback.onConfigLoaded(response(true, "str"));
        assertNull(ConfigHolder.INSTANCE.getConfig());
        assertEquals("https://old", SdkGlobals.waterfallApiDomain);
    }

    @Test
    public void noServerResultIsPostedOnTheBus() {
        callback.onNoServerResult();
        assertEquals(List.of(AdEvent.INIT_SDK_FAIL_NO_SERVER_RESULT), events);
    }
}
