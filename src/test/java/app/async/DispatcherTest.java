/*
 * Exercises the roles Dispatcher takes, each chosen by the constructor used: a serial worker over
 * an executor, a queue of QueuedAsyncTask, builders for crash report parts, a copy of a Throwable
 * cause chain, a sponsored-content callback, media event forwarders, and bus and Div listeners;
 * IdHasher's hash and tag form are checked alongside. Each test builds a Dispatcher one way and
 * reads the shared fields slot, holder, payload and extra, whose meaning depends on that role. The
 * await helper polls a Task and rethrows its failure.
 */
package app.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.util.Pair;
import android.webkit.WebView;

import app.overlay.AdEventHolder;

import com.google.android.exoplayer2.MediaSourceHolder;
import com.google.android.exoplayer2.MediaSourceList;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MaskingMediaSource;
import com.google.android.exoplayer2.source.MaskingTimeline;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import com.google.gson.internal.ConstructorConstructor;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div2.Div;

import crash.BinaryImage;

import dorlebex.util.RemoteConfig;

import events.ErrorReporter;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sponsored.ContentItem;
import sponsored.ContentLogicLoader;
import sponsored.ContentRequest;
import sponsored.ContentResponse;
import sponsored.ContentResult;
import sponsored.LoaderCallback;
import sponsored.LoaderState;

import store.ConfigHolder;

import tasks.QueuedAsyncTask;

/**
 * The Dispatcher's worker, queue, report builders, cause chain, content callbacks, forwarding and masking roles, bus
 * and Div listeners; IdHasher's hash and tag form.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatcherTest {
    /**
     * Polls every 5 ms until the task completes or 5 seconds pass; a task that is not successful
     * by then makes it throw whatever getException returns.
     */
    private static Object await(Task task) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!task.isComplete() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return task.getResult();
    }

    @Test
    public void serialWorkerRunsInOrderOnItsMarkedThread() throws Exception {
        Dispatcher worker = new Dispatcher(Executors.newSingleThreadExecutor(), 7);
        List<Integer> order = Collections.synchronizedList(new ArrayList<>());
        // The first job sleeps 50 ms, so only a serial worker keeps the last job from adding 2
        // first; it also returns the worker's thread-local marker, which reads TRUE inside a job.
        Task first = worker.submit(() -> {
            Thread.sleep(50);
            order.add(1);
            return ((ThreadLocal) worker.holder).get();
        });
        // A failing job completes its own task unsuccessfully but does not stop the jobs queued
        // after it.
        Task failing = worker.submit(() -> {
            throw new IllegalStateException("x");
        });
        // submitTask takes a callable that returns a Task and completes with that task's result.
        Task chained = worker.submitTask(() -> Tasks.forResult("b"));
        Task last = worker.submit(() -> order.add(2));
        assertEquals(Boolean.TRUE, await(first));
        assertEquals("b", await(chained));
        await(last);
        assertTrue(failing.isComplete() && !failing.isSuccessful());
        assertEquals(Arrays.asList(1, 2), order);
        // On the test thread the marker is unset, so it only reads TRUE while a job runs.
        assertNull(((ThreadLocal) worker.holder).get());
    }

    @Test
    public void queueStartsEachTaskAfterThePreviousOneEnds() {
        Dispatcher queue = new Dispatcher(0);
        List<String> ran = Collections.synchronizedList(new ArrayList<>());
        QueuedAsyncTask t1 = new QueuedAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                ran.add("t1");
                return null;
            }
        };
        QueuedAsyncTask t2 = new QueuedAsyncTask() {
            @Override
            protected Object doInBackground(Object... params) {
                ran.add("t2");
                return null;
            }
        };
        // The first task becomes the current one in holder and the second records the queue; t2
        // starts only after t1 finishes.
        queue.enqueueTask(t1);
        queue.enqueueTask(t2);
        assertEquals(t1, queue.holder);
        assertEquals(queue, t2.queue);
        // The main looper is drained while waiting so work posted to it can run.
        for (int i = 0; i < 100 && ran.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(Arrays.asList("t1", "t2"), ran);
    }

    @Test
    public void reportBuildersNameEveryMissingProperty() {
        Dispatcher image = new Dispatcher(8);
        // For an image builder, slot, holder and payload supply baseAddress, size and name; uuid
        // is never set and prints as null.
        image.slot = 4096L;
        image.holder = 512L;
        image.payload = "libc.so";
        BinaryImage built = image.buildBinaryImage();
        assertEquals(4096L + "/512/libc.so/null", built.baseAddress + "/" + built.size + "/" + built.name + "/" + built.uuid);
        // With two required fields cleared, the message lists both, separated by spaces.
        image.slot = null;
        image.payload = null;
        try {
            image.buildBinaryImage();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: baseAddress name", e.getMessage());
        }
        try {
            // A fresh operating-system builder has all four required fields unset.
            new Dispatcher(9).buildOperatingSystem();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Missing required properties: platform version buildVersion jailbroken", e.getMessage());
        }
    }

    @Test
    public void causeChainIsCopiedLevelByLevelWithTrimmedStacks() {
        StackTraceElement[] none = new StackTraceElement[0];
        // Copies the throwable's message, class name and stack as returned by the given trimmer,
        // then does the same for its cause, stored as another Dispatcher in holder; the innermost
        // level has a null holder.
        Dispatcher outer = new Dispatcher(new IllegalStateException("outer", new IOException("inner")), stack -> none);
        assertEquals("outer", outer.payload);
        assertEquals("java.lang.IllegalStateException", outer.extra);
        assertEquals(none, outer.slot);
        Dispatcher inner = (Dispatcher) outer.holder;
        assertEquals("inner/java.io.IOException", inner.payload + "/" + inner.extra);
        assertNull(inner.holder);
    }

    static final class Built {
        boolean constructed = true;
    }

    @Test
    public void constructorBuildsWithoutRunningTheConstructor() {
        // construct() makes the instance without running its field initializer, so constructed
        // stays false.
        Built built = (Built) new Dispatcher(new ConstructorConstructor(), Built.class, Built.class).construct();
        assertEquals(false, built.constructed);
    }

    @Test
    public void idHasherHashesWithMd5AndPrintsTagsInBrackets() {
        // The expected 32-character lowercase hex string is the digest of "abc"; the tag form
        // wraps the value in angle brackets, and the one-argument constructor makes a 36-character
        // value of hex digits and dashes.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", IdHasher.hashString("abc"));
        assertEquals("<NO_DECISION>", new IdHasher("NO_DECISION", 4).toString());
        assertTrue(new IdHasher(3).value.matches("[0-9a-f-]{36}"));
    }

    /**
     * Subscriber that records the AdEvent of each AdEventHolder posted on the default EventBus, so
     * the order of loader outcomes can be checked.
     */
    public static class Bus {
        public final List<app.overlay.AdEvent> events = new ArrayList<>();

        public void onEvent(AdEventHolder holder) {
            events.add(holder.event);
        }
    }

    @Test
    public void contentResultFeedsTheLoaderOrTellsWhyNot() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        ErrorReporter reporter = ErrorReporter.getInstance(ctx);
        // Initialized with an empty config so the impression report from onResult lands in
        // sentEvents.
        reporter.init(ctx, new JSONObject());
        Bus bus = new Bus();
        events.EventBus.getDefault().register(bus);
        WebView web = new WebView(ctx);
        ContentLogicLoader loader = new ContentLogicLoader(web);
        LoaderCallback callback = new LoaderCallback();
        callback.loader = loader;
        ContentRequest request = new ContentRequest();
        request.running = true;
        request.callback = callback;
        // The placement id and name given here reappear in the reported event.
        Dispatcher content = new Dispatcher(request, "pid", "pname", ctx, 0);
        ContentItem first = new ContentItem();
        first.url = "https://x.example/0";
        first.flagged = true;
        ContentResponse response = new ContentResponse();
        response.items = new ArrayList<>(Arrays.asList(first, new ContentItem()));
        ContentResult result = new ContentResult();
        result.content = response;
        // currentIndex starts at 3 to show that a handled result resets it to 0.
        loader.currentIndex = 3;
        content.onResult(result);
        JSONObject event = reporter.sentEvents.get(reporter.sentEvents.size() - 1);
        // The impression event has no label, level 0 and params holding a value of 1.
        assertEquals("Sponsored Content/Impression Served/false/pid/pname/0/{\"value\":1}",
                event.getString("category") + "/" + event.getString("action") + "/" + event.has("label") + "/"
                        + event.getString("placementId") + "/" + event.getString("placementName") + "/"
                        + event.getInt("level") + "/" + event.getJSONObject("params"));
        assertEquals(response, loader.response);
        assertEquals(response.items, loader.items);
        assertEquals(0, loader.currentIndex);
        assertEquals("https://x.example/0", shadowOf(web).getLastLoadedUrl());
        // A handled result also clears the request's running flag.
        assertEquals(false, request.running);

        // a first item without a URL loads the remote config's default loader URL
        first.url = null;
        // The previous global config is put back in finally so later tests see it unchanged.
        RemoteConfig before = ConfigHolder.INSTANCE.config;
        ConfigHolder.INSTANCE.config = new RemoteConfig(new JSONObject("{\"htmlLoaderDefaultURL\":\"https://d.example\"}"));
        try {
            content.onResult(result);
        } finally {
            ConfigHolder.INSTANCE.config = before;
        }
        assertEquals("https://d.example", shadowOf(web).getLastLoadedUrl());

        // An empty item list ends in NO_OFFERS and stops loading; a null result and onFailure both
        // end in LOAD_FAILED, and each outcome is posted on the bus in that order.
        response.items = new ArrayList<>();
        loader.loading = true;
        content.onResult(result);
        assertEquals(LoaderState.NO_OFFERS, loader.state);
        assertEquals(false, loader.loading);
        content.onResult(null);
        assertEquals(LoaderState.LOAD_FAILED, loader.state);
        loader.state = null;
        content.onFailure();
        assertEquals(LoaderState.LOAD_FAILED, loader.state);
        assertEquals(Arrays.asList(app.overlay.AdEvent.NO_OFFERS, app.overlay.AdEvent.LOAD_FAILED,
                app.overlay.AdEvent.LOAD_FAILED), bus.events);
    }

    @Test
    public void childEventsAreForwardedUnderTheParentsWindowAndPeriod() {
        List<Object> heard = new ArrayList<>();
        // A proxy implementing both listener interfaces records each call's method name followed
        // by its arguments in one flat list.
        InvocationHandler record = (proxy, method, args) -> {
            heard.add(method.getName());
            heard.addAll(Arrays.asList(args));
            return null;
        };
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {MediaSourceEventListener.class, DrmSessionEventListener.class}, record);
        LoadEventInfo load = new LoadEventInfo();
        MediaLoadData media = new MediaLoadData();

        MediaSourceList list = new MediaSourceList();
        list.mediaSourceEventDispatcher.listeners.add(listener);
        list.drmEventDispatcher.listeners.add(listener);
        MediaSourceHolder child = new MediaSourceHolder();
        child.uid = "U";
        // The child owns only the period ("p", 7), and its first window sits at index 5 in the
        // parent list.
        child.activeMediaPeriodIds.add(new MediaPeriodId("p", 7));
        child.firstWindowIndexInChild = 5;
        Dispatcher forward = new Dispatcher(list, child);
        // The listener hears window index 7, that is 2 plus the child's offset 5, and a period id
        // whose uid pairs the child uid "U" with "p".
        forward.c(2, new MediaPeriodId("p", 7), load, media);
        forward.c(2, new MediaPeriodId("p", 8), load, media); // not a period of this child: dropped
        // A null period id reaches the listener as null, still with the shifted window index 7.
        forward.a(2, null);
        assertEquals(Arrays.asList("c", 7, new MediaPeriodId(Pair.create("U", "p"), 7), load, media, "a", 7, null), heard);

        heard.clear();
        MaskingMediaSource masking = new MaskingMediaSource();
        // Only the timeline's internal period uid is swapped for the external masking uid; any
        // other uid passes through unchanged.
        masking.timeline = new MaskingTimeline("internal");
        masking.eventDispatcher.listeners.add(listener);
        Dispatcher mask = new Dispatcher(masking);
        mask.g(1, new MediaPeriodId("internal", 3), media);
        mask.g(1, new MediaPeriodId("other", 3), media);
        assertEquals(Arrays.asList("g", 1, new MediaPeriodId(MaskingTimeline.MASKING_EXTERNAL_PERIOD_UID, 3), media, "g", 1, new MediaPeriodId("other", 3), media),
                heard);
    }

    @Test
    public void idListenerJoinsTheBusAndDivListenerNeedsItsView() {
        Dispatcher ids = new Dispatcher(13);
        // Building this Dispatcher registers it on the default EventBus and gives it an IdHasher
        // with a 36-character value.
        assertTrue(events.EventBus.getDefault().isRegistered(ids));
        assertEquals(36, ((IdHasher) ids.payload).value.length());
        try {
            // Building the Div listener without a view fails with a NullPointerException whose
            // message names divView.
            new Dispatcher(null, new Div(), new DivActionBinder());
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("divView"));
        }
    }
}
