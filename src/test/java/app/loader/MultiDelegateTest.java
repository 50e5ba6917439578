/*
 * Exercises MultiDelegate, one class whose constructor arguments select among unrelated roles:
 * panel hider and click forwarder, composite media loader, view-tree processor, player-state
 * forwarder, audio-sink error listener, ad-loaded callback, crash handler and ID3 peeker. Each
 * test builds the delegate around the collaborator that role needs, drives one entry point and
 * then checks that collaborator's state. Posted work is run by idling the main looper, because
 * several roles reach the web view or listeners through it. Static state
 * (SessionRegistry.instance, EventFilters.excludedParams) is restored in finally blocks so that
 * later tests see it unchanged.
 */
package app.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import adcache.LoadedAd;

import adload.AdRequestKey;

import adstore.AdRegistry;

import ads.SdkInitializer;

import app.overlay.AdEvent;
import app.overlay.AdEventHolder;
import app.overlay.StateListener;
import app.view.BannerPresenter;
import app.view.ClickHandler;

import audio.AudioRenderer;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;
import com.google.android.exoplayer2.metadata.Metadata;

import connector.EventConnectorImpl;

import control.ControllerHolder;

import crash.CrashHandler;

import dorlebex.analytics.AdEventReporter;

import events.EventFilters;

import extractor.ExtractorInput;

import id3.TagDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import registry.DeferredHolder;

import session.TrackedSession;

import store.Store;

import tracking.AdLoadTask;
import tracking.SessionRegistry;

import traversal.ViewTreeWalker;

import walk.ChildVisitor;
import walk.ViewProcessor;

/** The MultiDelegate roles that the program builds. */
@RunWith(RobolectricTestRunner.class)
public class MultiDelegateTest {

    @Test
    public void sdkEventsOnTheBusReachThePostedListener() {
        List<AdEvent> seen = new ArrayList<>();
        // postRequest registers the consumer as a listener for SDK events posted on the default
        // bus.
        SdkInitializer.postRequest(seen::add);
        events.EventBus.getDefault().post(new AdEventHolder(AdEvent.INIT_SDK));
        assertEquals(AdEvent.INIT_SDK, seen.get(seen.size() - 1));
    }

    @Test
    public void analyticsEventsGoThroughTheBlockingLoggerOnceTheConnectorIsSet() {
        DeferredHolder deferred = new DeferredHolder();
        CacheHolder holder = new CacheHolder(deferred);
        // holder.store is both a Store and an AdEventReporter; the casts below rely on that.
        assertTrue(holder.store instanceof Store);
        List<Bundle> logged = new ArrayList<>();
        // The connector reaches the holder only through deferred.set, after the holder already
        // exists.
        deferred.set(new EventConnectorImpl((origin, name, params) -> {
            logged.add(params);
            // Analytics answers with the event, which releases the waiting logger at once.
            ((AdEventReporter) holder.store).onEvent(origin + name, params);
            ((AdEventReporter) holder.store).onEvent(name, params);
        }));
        AdEventReporter reporter = (AdEventReporter) holder.store;
        Bundle bundle = new Bundle();
        // The reporter sends the bundle through the connector and waits for the answering event
        // before it returns.
        reporter.onAnalyticsEvent(bundle);
        assertEquals(1, logged.size());
        // "_r" is written into the caller's own bundle, so the bundle is changed in place.
        assertEquals(1L, bundle.getLong("_r"));
        assertTrue(reporter.callbackReceived);

        // An excluded parameter keeps the event from analytics; the logger then times out.
        EventFilters.excludedParams.add("skip");
        // excludedParams is static, so the finally block removes "skip" even if the call throws.
        try {
            Bundle skipped = new Bundle();
            skipped.putString("skip", "1");
            reporter.onAnalyticsEvent(skipped);
        } finally {
            EventFilters.excludedParams.remove("skip");
        }
        // The count is still 1, so the connector was never called for the excluded event.
        assertEquals(1, logged.size());
        // The flag went from true back to false, so it reflects the latest event and does not stay
        // set.
        assertTrue(!reporter.callbackReceived);
    }

    @Test
    public void parentalPanelRevealsHidesAndReportsThePick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> picks = new ArrayList<>();
        BannerPresenter presenter = new BannerPresenter(activity, false, 0.5f, 0.5f, new StateListener() {
            @Override
            public void onStateChanged(boolean passed) {
                picks.add(passed);
            }

            @Override
            public void onReady() {
            }
        });
        presenter.openDialog();
        // The panel is shown through the main looper, so it is idled before visibility is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, presenter.contentView.getVisibility());
        new MultiDelegate(presenter, 0).hide();
        assertEquals(View.GONE, presenter.contentView.getVisibility());

        presenter.answer = 0;
        // With answer 0, the handler built with 2 reports a pass and the one built with 3 reports
        // a fail, in that order.
        new MultiDelegate(new ClickHandler(presenter, 2), 19).onAction();
        new MultiDelegate(new ClickHandler(presenter, 3), 20).onAction();
        assertEquals(List.of(true, false), picks);
    }

    /** A loader at fixed positions that makes progress only while it has passes left. */
    static final class Loader implements loading.ChainedLoader {
        /**
         * Returned unchanged as this loader's buffered position.
         */
        long buffered;
        /**
         * The next load position; it becomes Long.MIN_VALUE when the last pass is used.
         */
        long next;
        /**
         * How many more continueLoading calls will report progress.
         */
        int passes;
        /**
         * Counts every continueLoading call, including those that make no progress.
         */
        int calls;
        /**
         * The last position passed to reevaluateBuffer, so the test can see that the call reached
         * this loader.
         */
        long reevaluated;

        Loader(long buffered, long next, int passes) {
            this.buffered = buffered;
            this.next = next;
            this.passes = passes;
        }

        public long getBufferedPositionUs() {
            return buffered;
        }

        public long getNextLoadPositionUs() {
            return next;
        }

        public boolean continueLoading(long positionUs) {
            calls++;
            if (passes == 0) {
                return false;
            }
            passes--;
            // Once the passes run out, next becomes Long.MIN_VALUE, which the composite skips when
            // it takes its minimum, as loader b shows.
            next = passes == 0 ? Long.MIN_VALUE : next;
            return true;
        }

        public boolean isLoading() {
            return passes > 0;
        }

        public void reevaluateBuffer(long positionUs) {
            reevaluated = positionUs;
        }
    }

    @Test
    public void compositeLoaderAdvancesTheLoadersThatAreBehind() {
        Loader a = new Loader(5000, 6000, 0);
        Loader b = new Loader(Long.MIN_VALUE, Long.MIN_VALUE, 0);
        Loader c = new Loader(3000, 4000, 1);
        MultiDelegate loader = new MultiDelegate(new loading.ChainedLoader[] {a, b, c}, 0);
        // b's Long.MIN_VALUE positions are skipped, so the result is the least of 5000 and 3000.
        assertEquals(3000, loader.getBufferedPositionUs());
        assertEquals(4000, loader.getNextLoadPositionUs());
        assertTrue(loader.isLoading());
        // Trace: the least next position is c's 4000, so c is asked, makes progress and moves to
        // Long.MIN_VALUE; the next pass's least is a's 6000, a returns false and the loop stops;
        // the call still returns true because c made progress.
        assertTrue(loader.continueLoading(4500));
        assertEquals(1, c.calls);
        // the second pass asks A, now the one furthest behind, which makes no progress
        assertEquals(1, a.calls);
        assertEquals(false, loader.isLoading());
        loader.reevaluateBuffer(7);
        // reevaluateBuffer reaches the child loaders, as a and c show.
        assertEquals(7, a.reevaluated);
        assertEquals(7, c.reevaluated);
    }

    /**
     * Builds a shown activity whose decor view has the given Z and whose content frame has count
     * children; the Z sets the order in which roots are walked.
     */
    private static View shownView(float rootZ, int count) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        activity.setContentView(content);
        activity.getWindow().getDecorView().setZ(rootZ);
        for (int i = 0; i < count; i++) {
            content.addView(new View(activity));
        }
        return content;
    }

    /**
     * The session holds its view only weakly, as TrackedSession does.
     */
    private static TrackedSession session(View view) {
        TrackedSession session = new TrackedSession();
        session.viewRef = new WeakReference<>(view);
        return session;
    }

    @Test
    public void viewProcessorWalksEachShownRootOnceLowestFirst() throws Exception {
        JSONObject zero = new MultiDelegate(0, 0).describeView(null);
        // Describing a null view gives zero position and size.
        assertEquals(0, zero.getInt("x") + zero.getInt("y") + zero.getInt("width") + zero.getInt("height"));

        List<View> visited = new ArrayList<>();
        // Records every view it is asked to describe and skips child traversal.
        ViewProcessor recorder = new ViewProcessor() {
            public JSONObject describeView(View view) {
                visited.add(view);
                return new JSONObject();
            }

            public void visitChildren(View view, JSONObject state, ChildVisitor visitor, boolean top, boolean deep) {
            }
        };
        MultiDelegate processor = new MultiDelegate(recorder, 0);
        View high = shownView(5, 2);
        View low = shownView(2, 1);
        SessionRegistry registry = new SessionRegistry();
        registry.sessions.add(session(((FrameLayout) high).getChildAt(0)));
        registry.sessions.add(session(((FrameLayout) high).getChildAt(1)));
        // This view is never attached, so it is not shown and adds no root.
        registry.sessions.add(session(new View(high.getContext())));
        registry.sessions.add(session(low));
        JSONObject state = new JSONObject();
        // The processor reads sessions from the static registry; the finally block clears it so no
        // other test sees these sessions.
        SessionRegistry.instance = registry;
        try {
            processor.visitChildren(null, state, new ViewTreeWalker(), true, false);
        } finally {
            SessionRegistry.instance = null;
        }
        // Two sessions share high's root but it is visited once, and low's root (Z 2) comes before
        // high's (Z 5).
        assertEquals(List.of(low.getRootView(), high.getRootView()), visited);
        // One entry per visited root is added to the state's childViews array.
        assertEquals(2, state.getJSONArray("childViews").length());

        processor.visitChildren(null, state, new ViewTreeWalker(), true, false);
        // With the registry cleared, the second walk finds no sessions, so nothing more is
        // visited.
        assertEquals(2, visited.size());
    }

    @Test
    public void playerStateReachesThePageAsFocusOrBlur() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HtmlViewWrapper wrapper = new HtmlViewWrapper(activity, false);
        MultiDelegate player = new MultiDelegate(wrapper.webView, 0);
        player.dispatchPlayerState(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The web view has no state listener yet, so the state is dropped and no script runs.
        assertNull(shadowOf(wrapper.webView).getLastEvaluatedJavascript());
        // The wrapper-backed delegate turns true into focus() and false into blur() on the page.
        wrapper.webView.stateListener = new MultiDelegate(wrapper, 0);
        player.dispatchPlayerState(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:focus()", shadowOf(wrapper.webView).getLastEvaluatedJavascript());
        player.dispatchPlayerState(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:blur()", shadowOf(wrapper.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void sinkErrorIsLoggedAndPostedWhenTheRendererHasAHandler() {
        AudioRenderer renderer = new AudioRenderer();
        renderer.eventDispatcher = new ControllerHolder();
        List<Exception> heard = new ArrayList<>();
        renderer.eventDispatcher.listener = (Consumer<Exception>) heard::add;
        MultiDelegate sink = new MultiDelegate(renderer);
        Exception error = new Exception("e");
        sink.onSinkError(error);
        // The error is logged even though the dispatcher has no handler yet.
        assertEquals("Audio sink error", ShadowLog.getLogsForTag("MediaCodecAudioRenderer").get(0).msg);

        renderer.eventDispatcher.handler = new Handler(Looper.getMainLooper());
        sink.onSinkError(error);
        shadowOf(Looper.getMainLooper()).idle();
        // Only one error arrived, so the first call, made without a handler, never reached the
        // listener.
        assertEquals(List.of(error), heard);
    }

    @Test
    public void loadedAdIsStoredUnderItsRequestKey() {
        AdLoadTask task = new AdLoadTask();
        task.registry = new AdRegistry();
        AdRequestKey request = new AdRequestKey();
        request.key = "k";
        task.request = request;
        task.ad = new LoadedAd();
        // onAdLoaded puts task.ad into the registry's loadedAds under the request's key.
        new MultiDelegate(task, 0).onAdLoaded();
        assertSame(task.ad, ((AdRegistry) task.registry).loadedAds.get("k"));
    }

    @Test
    public void uncaughtExceptionIsWrittenBeforeTheCallerGoesOnOrTimesOut() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        CrashHandler handler = new CrashHandler(activity, Executors.newSingleThreadExecutor());
        // The report is written on the executor, yet the file exists as soon as the call returns,
        // so the handler waits for the write.
        new MultiDelegate(handler, 0).handleUncaughtException(null, Thread.currentThread(), new RuntimeException("x"));
        File[] reports = handler.reportDir.listFiles();
        assertEquals(1, reports.length);
        assertTrue(Files.readString(reports[0].toPath()).contains("java.lang.RuntimeException: x"));

        // This executor drops every command, so the wait can only end by timing out.
        CrashHandler stuck = new CrashHandler(activity, command -> { });
        new MultiDelegate(stuck, 0).handleUncaughtException(null, Thread.currentThread(), new RuntimeException("y"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        // The timeout is logged rather than thrown, so the caller still goes on.
        assertEquals("Cannot send reports. Timed out while fetching settings.", logs.get(logs.size() - 1).msg);
    }

    /**
     * Builds a tag with a ten-byte header: the ID3 marker, version 4, zero bytes, then the two
     * given size bytes at offsets 8 and 9. The frames are copied at offset 10 and the rest of the
     * payload stays zero.
     */
    private static byte[] id3(int sizeByte8, int sizeByte9, int payloadSize, byte[] frames) {
        byte[] tag = new byte[10 + payloadSize];
        byte[] header = {'I', 'D', '3', 4, 0, 0, 0, 0, (byte) sizeByte8, (byte) sizeByte9};
        System.arraycopy(header, 0, tag, 0, 10);
        System.arraycopy(frames, 0, tag, 10, frames.length);
        return tag;
    }

    @Test
    public void id3TagsArePeekedAndOnlyTheFirstIsDecoded() throws Exception {
        byte[] frame = {'T', 'I', 'T', '2', 0, 0, 0, 2, 0, 0, 3, 'A'};
        byte[] first = id3(0x07, 0x68, 1000, frame);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.writeBytes(first);
        stream.writeBytes(id3(0x03, 0x74, 500, frame));
        // Ten trailing bytes that don't start with the ID3 marker end the run of tags.
        stream.writeBytes(new byte[] {(byte) 0xFF, (byte) 0xFB, 0, 0, 0, 0, 0, 0, 0, 0});
        ExtractorInput input = dorlebex.util.SdkUtilsTest.input(stream.toByteArray());
        Metadata metadata = new MultiDelegate(8).readId3Metadata(input, null);
        // 1520 is (10 + 1000) + (10 + 500): both tags are peeked over, and the trailing bytes are
        // not counted.
        assertEquals(1520, input.getPeekPosition());
        TagDecoder.Frame title = (TagDecoder.Frame) metadata.entries.get(0);
        // The expected frame is decoded directly from the whole first tag, 1010 bytes long.
        TagDecoder.Frame expected = (TagDecoder.Frame) new TagDecoder(null).decodeTag(1010, first).entries.get(0);
        // A single entry means the second tag's frame is not decoded.
        assertEquals(1, metadata.entries.size());
        assertEquals(expected.id, title.id);
        assertArrayEquals(expected.data, title.data);

        ExtractorInput audio = dorlebex.util.SdkUtilsTest.input(new byte[] {(byte) 0xFF, (byte) 0xFB, 0, 0, 0, 0, 0, 0, 0, 0});
        assertNull(new MultiDelegate(8).readId3Metadata(audio, null));
        // With no tag at the start, the method returns null and the peek position is left at 0.
        assertEquals(0, audio.getPeekPosition());
    }
}
