/*
 * Runs the app.async analytics pieces against a loopback HttpServer: AdUnit pulls remote settings
 * from /config, AdEvent instances queue tracked events in the manager's SharedStore, and the
 * sender posts them to /sync as a JSON body with #app_id and a data array. The volatile status and
 * reply fields let a test change the server's answer between steps, and posts keeps each /sync
 * body for the sent and lastCrash helpers to unpack. Fetches and sends happen on background
 * threads, so results are awaited by polling with waitFor.
 */
package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The analytics queue, remote settings and crash-file handling of app.async, against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> posts = new CopyOnWriteArrayList<>();
    private HttpServer server;
    /**
     * Volatile because the server's handler threads read these while the test thread changes them
     * mid-test.
     */
    private volatile int configStatus = 200;
    private volatile String configReply = "{\"code\":1}";
    private volatile int syncStatus = 200;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which base() reads back; backlog 0 uses the
        // default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", ex -> reply(ex, configStatus, configReply));
        // Each /sync body is kept before replying, so tests can inspect it even when syncStatus
        // makes the send fail.
        server.createContext("/sync", ex -> {
            posts.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(ex, syncStatus, "{}");
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The length given to sendResponseHeaders is the UTF-8 byte count, not the character count, so
     * the client reads the whole body.
     */
    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String base() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /**
     * Unlike BooleanSupplier this may throw, so conditions that parse JSON need no try block.
     */
    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Up to 100 polls 50 ms apart, about 5 seconds, then a final check that fails the test if the
     * condition still does not hold.
     */
    private static void waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 100 && !condition.holds(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.holds());
    }

    /**
     * Flattens every posted batch into one list of records in posting order, asserting along the
     * way that each batch carries the expected app id.
     */
    private static List<JSONObject> sent(List<String> posts, String appId) throws Exception {
        List<JSONObject> records = new ArrayList<>();
        for (String post : posts) {
            JSONObject body = new JSONObject(post);
            assertEquals(appId, body.getString("#app_id"));
            JSONArray data = body.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                records.add(data.getJSONObject(i));
            }
        }
        return records;
    }

    @Test
    public void remoteSettingsApplyToTheUnit() throws Exception {
        // The sync interval is given in seconds and stored in milliseconds, so 30 becomes 30000.
        configReply = "{\"code\":0,\"data\":{\"sync_interval\":30,\"sync_batch_size\":5,\"disable_event_list\":[\"ev_a\"]}}";
        AdUnit unit = AdUnit.create(app, "rs-key", base(), "rs");
        waitFor(() -> ((Integer) unit.syncIntervalHolder.getValue()) == 30000);
        assertEquals(5, unit.batchSizeHolder.getValue());
        assertTrue(unit.disabledEvents.contains("ev_a"));
        // A second create with the same key returns the existing unit, even with an empty server
        // URL.
        assertSame(unit, AdUnit.create(app, "rs-key", "", "rs"));

        // A failed fetch changes nothing.
        configStatus = 500;
        configReply = "{\"code\":0,\"data\":{\"sync_interval\":60,\"sync_batch_size\":9}}";
        // Running BackgroundTask(unit, 1) fetches the settings again on the test thread, which is
        // why the assertions can follow without waiting.
        new BackgroundTask(unit, 1).run();
        assertEquals(30000, unit.syncIntervalHolder.getValue());
        assertEquals(5, unit.batchSizeHolder.getValue());

        // Without sync_batch_size the interval still applies; the rest of the reply is skipped.
        configStatus = 200;
        configReply = "{\"code\":0,\"data\":{\"sync_interval\":60,\"disable_event_list\":[\"ev_b\"]}}";
        new BackgroundTask(unit, 1).run();
        assertEquals(60000, unit.syncIntervalHolder.getValue());
        assertEquals(5, unit.batchSizeHolder.getValue());
        assertFalse(unit.disabledEvents.contains("ev_b"));
    }

    @Test
    public void managerIsSharedAndRejectsUnknownUnits() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Managers built from an Activity and from the Application share one store, and the
        // Activity is reduced to the application context.
        AdManager first = new AdManager(activity);
        AdManager second = new AdManager(app);
        assertSame(first.sharedStore, second.sharedStore);
        assertSame(app, first.appContext);
        AdUnit unit = AdUnit.create(app, "m-key", base(), "m");
        // loadAdUnit finds units by the name given to create, here "m", and returns null for a
        // name never created.
        assertSame(unit, first.loadAdUnit("m"));
        assertNull(first.loadAdUnit("unknown"));
    }

    @Test
    public void trackedEventsReachTheServerInBatches() throws Exception {
        AdUnit unit = AdUnit.create(app, "q-key", base(), "q");
        // ev_off is on the disabled list, so only the two level_up records are expected at the
        // server.
        unit.batchSizeHolder.saveValue(2);
        unit.disabledEvents.add("ev_off");
        AdEvent instance = new AdEvent(app, unit);
        // The sender's first flush, queued by the new manager, is over before anything is tracked.
        waitFor(() -> ((Handler) instance.manager.messenger.handler).getLooper().getQueue().isIdle());
        instance.track("ev_off", new JSONObject());
        instance.track("level_up", new JSONObject().put("lv", 3));
        instance.track("level_up", new JSONObject().put("lv", 4));
        // Done once something was posted and the shared queue is empty, meaning every queued
        // record was sent and removed.
        waitFor(() -> posts.size() > 0 && instance.manager.sharedStore.records().length() == 0);
        List<JSONObject> records = sent(posts, "q-key");
        assertEquals(2, records.size());
        assertEquals("level_up", records.get(0).getString("#event_name"));
        assertEquals(3, records.get(0).getJSONObject("properties").getInt("lv"));
        assertEquals(4, records.get(1).getJSONObject("properties").getInt("lv"));
        // Sent records also carry device properties such as #os beside the tracked ones.
        assertEquals("Android", records.get(0).getJSONObject("properties").getString("#os"));
    }

    @Test
    public void unsentEventsStayQueuedAndOptedOutInstancesTrackNothing() throws Exception {
        // Setting optOutFlag in the preferences named ta_ plus the unit name, before that instance
        // is built, makes it report isDisabled.
        app.getSharedPreferences("ta_off", 0).edit().putBoolean("optOutFlag", true).commit();
        AdEvent off = new AdEvent(app, AdUnit.create(app, "off-key", base(), "off"));
        AdUnit unit = AdUnit.create(app, "f-key", base(), "f");
        unit.batchSizeHolder.saveValue(1);
        AdEvent instance = new AdEvent(app, unit);
        assertTrue(off.isDisabled());
        // With /sync answering 500 the kept record stays queued after the attempt; posts still
        // grows because the body is recorded before the error is sent.
        syncStatus = 500;
        off.track("ignored", new JSONObject());
        instance.track("kept", new JSONObject());
        waitFor(() -> posts.size() > 0);
        SharedStore store = instance.manager.sharedStore;
        assertEquals(1, store.records().length());
        assertEquals("kept", store.records().getJSONObject(0).getString("#event_name"));

        syncStatus = 200;
        posts.clear();
        ((Handler) instance.manager.messenger.handler).sendEmptyMessage(6);
        waitFor(() -> store.records().length() == 0);
        assertEquals("kept", sent(posts, "f-key").get(0).getString("#event_name"));
    }

    private static void write(File file, String text) throws IOException {
        // Creates missing parent directories, so crash files can go into cache subfolders that do
        // not exist yet.
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    /** The latest crash record, still queued or already sent (the manager's first flush may take it). */
    private JSONObject lastCrash(SharedStore store) throws Exception {
        JSONArray records = new JSONArray();
        for (String post : posts) {
            JSONArray data = new JSONObject(post).getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                records.put(data.get(i));
            }
        }
        JSONArray queued = store.records();
        for (int i = 0; i < queued.length(); i++) {
            records.put(queued.get(i));
        }
        // Scans from the end, with queued records after posted ones, so the most recent crash
        // record is returned.
        for (int i = records.length() - 1; i >= 0; i--) {
            JSONObject record = records.optJSONObject(i);
            if ("ta_app_crash".equals(record.optString("#event_name"))) {
                return record.optJSONObject("properties");
            }
        }
        return null;
    }

    @Test
    public void crashFilesAreReportedOnceTrackingIsOn() throws Exception {
        // A pending crash file in tacrash and a leftover processed file in tacrashclone exist
        // before tracking starts.
        File crashDir = new File(app.getCacheDir(), "tacrash");
        File trace = new File(crashDir, "1.trace.tacrash");
        write(trace, "boom");
        File old = new File(app.getCacheDir(), "tacrashclone/old.changed.trace.tacrash");
        write(old, "x");
        AdEvent instance = new AdEvent(app, AdUnit.create(app, "c-key", base(), "c"));
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // The FileHelper singleton is cleared so a helper from an earlier test is not reused.
        FileHelper.instance = null;
        try {
            // enableCrashTracking installs a CrashHandler as the JVM-wide default; the finally
            // restores the previous handler so later tests and the runner keep theirs.
            instance.enableCrashTracking();
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Processing renames N.trace.tacrash to N.changed.trace.tacrash and deletes the old file
        // under tacrashclone.
        waitFor(() -> new File(crashDir, "1.changed.trace.tacrash").exists());
        assertFalse(trace.exists());
        assertFalse(old.exists());
        SharedStore store = instance.manager.sharedStore;
        waitFor(() -> lastCrash(store) != null);
        // The file is read line by line, so "boom" comes back with a trailing newline.
        assertEquals("boom\n", lastCrash(store).getString("#app_crashed_reason"));

        // A long reason is cut to 16 KB; a disabled instance leaves the file where it is.
        File second = new File(crashDir, "2.trace.tacrash");
        write(second, "y");
        StringBuilder reason = new StringBuilder();
        for (int i = 0; i < 20000; i++) {
            reason.append('r');
        }
        // Built directly with the reason and the file, then handed the instance, so no directory
        // scan is involved.
        new Dispatcher(null, reason.toString(), second.getPath(), second, 0).onEvent(instance);
        waitFor(() -> lastCrash(store).optString("#app_crashed_reason").length() == 16384);
        assertTrue(new File(crashDir, "2.changed.trace.tacrash").exists());

        File third = new File(crashDir, "3.trace.tacrash");
        write(third, "z");
        // Forcing crashTrackingEnabled on is not enough; enableFlag set to false in ta_c-off still
        // keeps this instance from handling the file.
        app.getSharedPreferences("ta_c-off", 0).edit().putBoolean("enableFlag", false).commit();
        AdEvent disabled = new AdEvent(app, AdUnit.create(app, "c-off", base(), "c-off"));
        disabled.crashTrackingEnabled = true;
        new Dispatcher(null, "z", third.getPath(), third, 0).onEvent(disabled);
        assertTrue(third.exists());
    }

    @Test
    public void crashHandlerReportsUnlessSilentThenHandsOn() throws Exception {
        AdEvent instance = new AdEvent(app, AdUnit.create(app, "h-key", base(), "h"));
        instance.crashTrackingEnabled = true;
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before the CrashHandler exists and kept until both calls are done, so it
        // receives whatever the handler passes on.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        try {
            CrashHandler handler = new CrashHandler();
            // A SilentException as the cause suppresses the report, but the exception is still
            // passed on, hence two entries below.
            handler.uncaughtException(Thread.currentThread(), new RuntimeException(new SilentException()));
            handler.uncaughtException(Thread.currentThread(), new RuntimeException("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals(2, handedOn.size());
        SharedStore store = instance.manager.sharedStore;
        waitFor(() -> lastCrash(store) != null);
        String report = lastCrash(store).getString("#app_crashed_reason");
        // The report starts with the exception's string form and uses <br> between lines.
        assertTrue(report, report.startsWith("java.lang.RuntimeException: boom<br>"));
        assertFalse(report.contains("SilentException"));
    }

    @Test
    public void postReachesEveryLiveInstanceOnce() {
        AdEvent first = new AdEvent(app, AdUnit.create(app, "p1-key", base(), "p1"));
        AdEvent second = new AdEvent(app, AdUnit.create(app, "p2-key", base(), "p2"));
        List<AdEvent> seen = new ArrayList<>();
        // post calls the action once for each live instance, in the order held by
        // AdEvent.instances.
        AdEvent.post(seen::add);
        assertEquals(AdEvent.instances, seen);
        assertTrue(seen.contains(first) && seen.contains(second));
    }

    @Test
    public void filesAreReadLineByLine() throws IOException {
        File file = new File(app.getCacheDir(), "lines.txt");
        // CRLF input comes back as LF lines, each ending in a newline; a missing file gives an
        // empty string rather than an error.
        write(file, "a\r\nb");
        assertEquals("a\nb\n", FileHelper.readFileToString(file));
        assertEquals("", FileHelper.readFileToString(new File(app.getCacheDir(), "missing.txt")));
    }
}
