/*
 * Drives SdkInitializer.initialize against a local SdkServer under Robolectric and checks what it
 * stores, reports and requests. setUp resets the initializer's static flags and the ConfigHolder
 * config, then registers a receiver through postRequest that adds every AdEvent it gets to the
 * events list. The tests wait on that list, on the server's recorded requests, or on
 * ErrorReporter's sent events. The initializer state is static and outlives a single test, so the
 * reset in setUp has to run before each one.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import api.ApiClient;
import api.SdkServer;
import app.loader.MultiDelegate;
import app.overlay.AdEvent;
import events.ErrorReporter;
import events.EventBus;
import globals.SdkFlags;
import store.ConfigHolder;
import globals.SdkGlobals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {
    /**
     * A fresh loopback server for each test instance; it records each request as a parameter map
     * in requests, and its baseUrl() is the root of the URLs its reply hands back.
     */
    private final SdkServer server = new SdkServer();
    /**
     * A CopyOnWriteArrayList, so the receiver can add events on another thread while await polls
     * the list on the test thread.
     */
    private final List<AdEvent> events = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server.start();
        // Static fields keep their values between tests in one JVM, so they are cleared here;
        // pendingRequest is nulled so that the postRequest below registers a new receiver rather
        // than keeping the previous test's one.
        SdkInitializer.initialized = false;
        SdkInitializer.pendingRequest = null;
        ConfigHolder.INSTANCE.config = null;
        SdkInitializer.postRequest(events::add);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times, draining the main looper each round so posted callbacks run, then
     * sleeping 10 ms; after about 5 seconds plus looper work the final assertTrue fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * True when any event ErrorReporter recorded as sent has both the given action and label;
     * optString gives an empty string for a missing key, so a record lacking either field never
     * matches a non-empty argument.
     */
    private boolean sent(String action, String label) {
        for (JSONObject event : ErrorReporter.getInstance(app).sentEvents) {
            if (action.equals(event.optString("action")) && label.equals(event.optString("label"))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initializeSendsInitSdkAndAppliesTheReply() throws Exception {
        // Turns on the server's chromeDebug option so the test can see it reach
        // SdkFlags.chromeDebug after the reply.
        server.chromeDebug = true;
        // Seeds the "session" preferences so the check below can show that initialize empties
        // them.
        app.getSharedPreferences("session", 0).edit().putString("k", "v").commit();
        SdkInitializer.initialize(app, "12345", "tok");

        // These checks come before any waiting, so the publisher id, token, session counter and
        // Session Start report are all written synchronously inside initialize.
        assertEquals("12345", app.getSharedPreferences("SDK_SHARED_PREFERENCES_FILE_NAME", 0).getString("PUBLISHER_ID", null));
        assertEquals("12345", SdkGlobals.publisherId);
        assertEquals("tok", SdkGlobals.securityToken);
        assertEquals(1, app.getSharedPreferences("events_shared_preferences", 0).getLong("last_session_id", 0));
        assertTrue(app.getSharedPreferences("session", 0).getAll().isEmpty());
        assertTrue(sent("Session Start", "12345"));

        // The server reply arrives asynchronously; INIT_SDK on the bus marks that it has been
        // applied, so the checks on the request and config only hold after this wait.
        await(() -> events.contains(AdEvent.INIT_SDK));
        Map<String, String> request = server.requests.get(0);
        assertEquals("initSDK", request.get("method_name"));
        assertEquals("12345", request.get("publisher_id"));
        assertEquals("tok", request.get("security_token"));
        assertTrue(SdkInitializer.initialized);
        assertTrue(ApiClient.getInstance(app).validated);
        // The loader URL and the waterfall domain come from the reply and are built on the
        // server's own base URL.
        assertEquals(server.baseUrl() + "loader/12345", ConfigHolder.INSTANCE.getConfig().getHtmlLoaderUrl());
        assertEquals(server.baseUrl() + "waterfall/", SdkGlobals.waterfallApiDomain);
        assertTrue(SdkFlags.chromeDebug);

        // A second call after success is reported as already initiated, yet it still sends a
        // second request and raises the session id from 1 to 2.
        SdkInitializer.initialize(app, "12345", "tok");
        await(() -> server.requests.size() == 2);
        assertEquals(2, app.getSharedPreferences("events_shared_preferences", 0).getLong("last_session_id", 0));
        assertTrue(sent("SDK Already Initiated", "12345"));
    }

    @Test
    public void noServerReplyIsReportedOnTheBus() throws Exception {
        // With the server stopped the request gets no reply; the failure is posted as
        // INIT_SDK_FAIL_NO_SERVER_RESULT while config, validation and initialized stay unset.
        server.stop();
        SdkInitializer.initialize(app, "12345", "tok");
        await(() -> events.contains(AdEvent.INIT_SDK_FAIL_NO_SERVER_RESULT));
        assertNull(ConfigHolder.INSTANCE.getConfig());
        assertFalse(ApiClient.getInstance(app).validated);
        assertFalse(SdkInitializer.initialized);
    }

    @Test
    public void invalidArgumentsThrow() {
        // A non-numeric publisher id, a null token and a 49-character token are each rejected with
        // the message shown.
        assertEquals("Invalid publisher id! Please check you publisher id..",
                assertThrows(RuntimeException.class, () -> SdkInitializer.initialize(app, "abc", "tok")).getMessage());
        assertEquals("Invalid Security Token! Please recheck you security token..",
                assertThrows(RuntimeException.class, () -> SdkInitializer.initialize(app, "12345", null)).getMessage());
        assertEquals("Invalid Security Token! Please recheck you security token..",
                assertThrows(RuntimeException.class, () -> SdkInitializer.initialize(app, "12345", "t".repeat(49))).getMessage());
        // The null context is rejected even though the id and token given here are acceptable.
        assertEquals("Context can't be null!",
                assertThrows(RuntimeException.class, () -> SdkInitializer.initialize(null, "1", "t")).getMessage());
        // validateSdk with a null context returns without throwing, and no request reaches the
        // server.
        SdkInitializer.validateSdk(null, "1");
        assertTrue(server.requests.isEmpty());
    }

    @Test
    public void demoPublisherIdShowsANotice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Publisher id "7" leads to a toast posted on the main thread, so the looper is drained
        // before the latest toast text is read.
        SdkInitializer.initialize(activity, "7", "tok");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Notice ! You are using Demo PUBLISHER ID !"));
    }

    @Test
    public void postRequestRegistersOneReceiver() {
        // setUp already registered a receiver; a second postRequest does not replace it, and the
        // first one stays registered on the EventBus.
        MultiDelegate first = SdkInitializer.pendingRequest;
        SdkInitializer.postRequest(event -> { });
        assertSame(first, SdkInitializer.pendingRequest);
        assertTrue(EventBus.getDefault().isRegistered(first));
    }
}
