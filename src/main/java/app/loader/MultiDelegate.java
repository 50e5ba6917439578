/*
 * One adapter class that implements many callback interfaces. Each method casts the untyped
 * delegate to the type it needs, so only the methods that match the delegate's real type can be
 * used. The delegate array of ChainedLoader is treated as one composite loader, and Long.MIN_VALUE
 * marks a child that has ended. The int kind picks the behaviour in onEvent and onAction and picks
 * which delegate the one-argument constructor creates.
 */
package app.loader;

import adcache.LoadedAd;

import adload.AdLoadListener;
import adload.AdRequestKey;

import adstore.AdRegistry;

import app.async.AdEvent;
import app.async.Dispatcher;
import app.async.AsyncCall;
import app.async.FileHelper;

import app.overlay.AdEventHolder;
import app.overlay.OverlayListener;
import app.overlay.StateListener;

import app.view.AnimatorDispatcher;
import app.view.BannerPresenter;
import app.view.ClickHandler;
import app.view.VisibilityCallback;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewParent;

import audio.AudioRenderer;
import audio.EventTask;

import com.facebook.ads.AdView;
import com.facebook.ads.internal.api.AdViewParentApi;
import com.google.android.exoplayer2.drm.DrmSession;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.gms.tasks.Task;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlFiveWebView;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import connector.EventConnector;
import connector.EventConnectorImpl;

import control.ControllerHolder;

import crash.CrashHandler;
import crash.ExceptionCallable;
import crash.TaskUtils;

import events.EventFilters;

import extractor.ExtractorInput;

import filters.FrameFilter;

import id3.TagDecoder;

import interfaces.SdkListener;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;

import jsonutil.ViewState;

import dorlebex.analytics.EventLogger;
import dorlebex.util.EventListener;

import loading.ChainedLoader;

import logging.MediaLog;

import measure.StateSource;

import parsing.ParsableByteArray;

import org.json.JSONObject;

import presenter.Presenter;

import util.Utils;

import session.TrackedSession;

import settings.SettingsProvider;

import tracking.AdLoadTask;
import tracking.SessionRegistry;

import traversal.ViewTreeWalker;

import walk.ChildVisitor;
import walk.ViewProcessor;

import webplayer.PlayerStateListener;
import webplayer.WebPlayerCallback;

public final class MultiDelegate implements StateSource, ViewProcessor, AdViewParentApi, ChainedLoader, EventLogger, Presenter, EventListener, VisibilityCallback, WebPlayerCallback, OverlayListener, PlayerStateListener, AdLoadListener {
    public int kind;
    public Object delegate;

    /**
     * variant is not stored and the delegate stays null, so only methods that never read the
     * delegate can run.
     */
    public MultiDelegate(int kind, int variant) {
        this.kind = kind;
    }

    @Override
    public final JSONObject describeView(View view) {
        // Returns the same all-zero state whatever view is passed in.
        return ViewState.create(0, 0, 0, 0);
    }

    @Override
    public final void visitChildren(View view, JSONObject state, ChildVisitor visitor, boolean topLevel, boolean deep) {
        // Distinct root views of visible tracked sessions, ordered by elevation.
        ArrayList<View> roots = new ArrayList<>();
        // With no registry instance, no roots are collected and the visitor is never called.
        SessionRegistry registry = SessionRegistry.instance;
        if (registry != null) {
            Collection<TrackedSession> sessions = Collections.unmodifiableCollection(registry.sessions);
            // Works as an identity set, so a root that several sessions share is added once. Views
            // are compared by reference, not by equals.
            IdentityHashMap identityHashMap = new IdentityHashMap<>((sessions.size() * 2) + 3);
            for (TrackedSession session : sessions) {
                // A session whose reference yields null is skipped.
                View sessionView = (View) session.viewRef.get();
                if (sessionView != null) {
                    boolean shown;
                    if (sessionView.isAttachedToWindow()) {
                        shown = sessionView.isShown();
                    } else {
                        shown = false;
                    }
                    boolean visible = false;
                    if (shown) {
                        visible = true;
                        View current = sessionView;
                        // Walks up from the view through its ancestors. Any of them with alpha
                        // exactly 0 hides the session, and the walk stops at the first parent that
                        // is not a View.
                        while (current != null) {
                            if (current.getAlpha() == 0.0f) {
                                visible = false;
                                break;
                            }
                            ViewParent parent = current.getParent();
                            if (!(parent instanceof View)) {
                                parent = null;
                            }
                            current = (View) parent;
                        }
                    }
                    if (visible) {
                        View rootView = sessionView.getRootView();
                        if (rootView != null && !identityHashMap.containsKey(rootView)) {
                            identityHashMap.put(rootView, rootView);
                            float z = rootView.getZ();
                            int index = roots.size();
                            // Insertion sort by z. Example: with roots at z [0, 4], a new root at
                            // z 2 moves the index from 2 to 1, giving [0, 2, 4]. Because the test
                            // is a strict >, a new root whose z equals an existing one goes after
                            // it.
                            while (index > 0 && roots.get(index - 1).getZ() > z) {
                                index--;
                            }
                            roots.add(index, rootView);
                        }
                    }
                }
            }
        }
        for (View root : roots) {
            // visitor must be a ViewTreeWalker. Each root, from lowest z upward, is walked with
            // the delegate as its processor.
            ViewTreeWalker walker = (ViewTreeWalker) visitor;
            walker.visit(root, (ViewProcessor) this.delegate, state, deep);
        }
    }

    /**
     * Runs passes until no child makes progress. In each pass, a child loads if its next position
     * equals the overall minimum or is at or before positionUs. Example: children at 5000, 8000
     * and MIN_VALUE with positionUs 6000. Only the first loads, since 8000 is neither the minimum
     * nor at or before 6000, and the ended child is skipped.
     */
    @Override
    public final boolean continueLoading(long positionUs) {
        boolean madeProgress = false;
        boolean progressThisPass;
        do {
            long nextLoadPositionUs = getNextLoadPositionUs();
            // Every child has ended, so the method returns any progress from earlier passes.
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress;
            }
            ChainedLoader[] loaders = (ChainedLoader[]) delegate;
            progressThisPass = false;
            for (ChainedLoader loader : loaders) {
                long loaderNext = loader.getNextLoadPositionUs();
                if (loaderNext == nextLoadPositionUs || (loaderNext != Long.MIN_VALUE && loaderNext <= positionUs)) {
                    progressThisPass |= loader.continueLoading(positionUs);
                }
            }
            madeProgress |= progressThisPass;
        } while (progressThisPass);
        return madeProgress;
    }

    @Override
    public final void reveal() {
        BannerPresenter presenter = (BannerPresenter) this.delegate;
        int[] animation = presenter.revealAnimation;
        if (animation != null) {
            // Plays the presenter's reveal animation when one is set; otherwise the view is made
            // visible at once.
            Utils.playAnimation(presenter.contentView, animation, new AnimatorDispatcher(this, 3));
        } else {
            presenter.contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hide() {
        ((BannerPresenter) this.delegate).contentView.setVisibility(View.GONE);
    }

    /**
     * Bus receiver: kind 17 hands each SDK event to the listener that postRequest stored.
     */
    public final void onEvent(AdEventHolder holder) {
        // For any other kind the event is dropped.
        if (kind == 17) {
            ((SdkListener) this.delegate).onSdkEvent(holder.event);
        }
    }

    /**
     * Minimum over the children, ignoring ended ones. Example: [MIN_VALUE, 300, 200] gives 200. If
     * every child has ended, or there are none, the result is MIN_VALUE.
     */
    @Override
    public final long getBufferedPositionUs() {
        ChainedLoader[] loaders = (ChainedLoader[]) this.delegate;
        long min = Long.MAX_VALUE;
        for (ChainedLoader loader : loaders) {
            long position = loader.getBufferedPositionUs();
            if (position != Long.MIN_VALUE) {
                min = Math.min(min, position);
            }
        }
        if (min == Long.MAX_VALUE) {
            min = Long.MIN_VALUE;
        }
        return min;
    }

    /**
     * Same reduction as getBufferedPositionUs, applied to the next load positions that
     * continueLoading relies on.
     */
    @Override
    public final long getNextLoadPositionUs() {
        ChainedLoader[] loaders = (ChainedLoader[]) this.delegate;
        long min = Long.MAX_VALUE;
        for (ChainedLoader loader : loaders) {
            long position = loader.getNextLoadPositionUs();
            if (position != Long.MIN_VALUE) {
                min = Math.min(min, position);
            }
        }
        if (min == Long.MAX_VALUE) {
            min = Long.MIN_VALUE;
        }
        return min;
    }

    @Override
    public final void onPlayerStateChanged(boolean isPlaying) {
        // Sends the page focus() while playing and blur() otherwise.
        if (isPlaying) {
            ((HtmlViewWrapper) this.delegate).runScript("javascript:focus()");
        } else {
            ((HtmlViewWrapper) this.delegate).runScript("javascript:blur()");
        }
    }

    /**
     * An empty array gives false.
     */
    @Override
    public final boolean isLoading() {
        ChainedLoader[] loaders = (ChainedLoader[]) this.delegate;
        for (ChainedLoader loader : loaders) {
            if (loader.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onAnalyticsEvent(Bundle bundle) {
        EventConnectorImpl connector = (EventConnectorImpl) ((EventConnector) this.delegate);
        // If the "clx" origin is excluded, the event is dropped before any other check.
        if (!EventFilters.excludedOrigins.contains("clx")) {
            // Forward the event unless its name or one of its parameters is excluded.
            boolean forward = true;
            if (EventFilters.excludedEvents.contains("_ae")) {
                forward = false;
            } else {
                List params = EventFilters.excludedParams;
                int size = params.size();
                for (int i = 0; i < size; i++) {
                    // One excluded parameter key in the bundle is enough to block the event. An
                    // empty list blocks nothing.
                    if (bundle.containsKey((String) params.get(i))) {
                        forward = false;
                        break;
                    }
                }
            }
            if (forward) {
                // Writes into the caller's bundle itself before logging it.
                bundle.putLong("_r", 1L);
                connector.logger.logEvent("clx", "_ae", bundle);
            }
        }
    }

    @Override
    public final void onAction() {
        // Kind 19 passes state 0 to the owner; every other kind passes 2.
        switch (kind) {
            case 19:
                BannerPresenter.updateState(((ClickHandler) this.delegate).owner, 0);
                return;
            default:
                BannerPresenter.updateState(((ClickHandler) this.delegate).owner, 2);
                return;
        }
    }

    /**
     * Needs an Executor delegate, such as the single-thread executor the one-argument constructor
     * creates. The caller gets the FutureTask to wait on or cancel.
     */
    public final FutureTask submitTask(Context context, String str) {
        AsyncCall call = new AsyncCall(0, context, str);
        FutureTask futureTask = new FutureTask<>(call);
        ((Executor) this.delegate).execute(futureTask);
        return futureTask;
    }

    public final void onSinkError(Exception exc) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", exc);
        ControllerHolder dispatcher = ((AudioRenderer) this.delegate).eventDispatcher;
        Handler handler = (Handler) dispatcher.handler;
        // With no handler, the error is only logged.
        if (handler != null) {
            handler.post(new EventTask(dispatcher, exc, 0));
        }
    }

    @Override
    public final void onAdLoaded() {
        Object task = delegate;
        ((Map) ((AdRegistry) ((AdLoadTask) task).registry).loadedAds).put(((AdRequestKey) ((AdLoadTask) task).request).key, (LoadedAd) ((AdLoadTask) task).ad);
    }

    public final void handleTraceFile(File traceFile) {
        String absolutePath = traceFile.getAbsolutePath();
        // Trace files with this suffix are deleted without being read. All other files are read in
        // full and posted along with their path.
        if (absolutePath.endsWith(".changed.trace.tacrash")) {
            traceFile.delete();
        } else {
            String str = FileHelper.readFileToString(traceFile);
            AdEvent.post(new Dispatcher(this, str, absolutePath, traceFile, 0));
        }
    }

    public final void handleUncaughtException(SettingsProvider settingsProvider, Thread thread, Throwable ex) {
        CrashHandler handler = (CrashHandler) this.delegate;
        // Synchronising on the handler makes concurrent uncaught exceptions wait their turn.
        synchronized (handler) {
            String message = "Handling uncaught exception \"" + ex + "\" from thread " + thread.getName();
            // Level 3 is Log.DEBUG.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            long currentTimeMillis = System.currentTimeMillis();

            ExceptionCallable callable = new ExceptionCallable(handler, currentTimeMillis, ex, thread, settingsProvider);
            Task task = handler.backgroundWorker.submitTask(callable);

            try {
                // Blocks until the crash task finishes. A timeout or any other failure is logged
                // and swallowed, so the caller always returns normally.
                TaskUtils.await(task);
            } catch (TimeoutException timeout) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception failure) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", failure);
            }
        }
    }

    /**
     * Needs a ParsableByteArray delegate of at least 10 bytes, as kind 8 creates. The method peeks
     * back-to-back ID3 tags at the start of the input, decodes only the first one and skips the
     * rest.
     */
    public final Metadata readId3Metadata(ExtractorInput input, FrameFilter id3Decoders) throws IOException {
        int id3Size = 0;
        Metadata metadata = null;
        while (true) {
            try {
                input.peekFully(((ParsableByteArray) delegate).data, 0, 10);
            } catch (EOFException eof) {
                // Fewer than 10 bytes left ends the scan.
                break;
            }

            ((ParsableByteArray) delegate).setPosition(0);
            // 4801587 is the "ID3" tag marker.
            if (((ParsableByteArray) delegate).readInt24() != 4801587) {
                break;
            }

            ((ParsableByteArray) delegate).skipBytes(3);
            int payloadSize = ((ParsableByteArray) delegate).readTagSize();
            int tagSize = payloadSize + 10;
            if (metadata == null) {
                // The first tag is copied whole: its 10 header bytes from the scratch buffer, then
                // its payload peeked straight after them.
                byte[] id3Data = new byte[tagSize];
                System.arraycopy(((ParsableByteArray) delegate).data, 0, id3Data, 0, 10);
                input.peekFully(id3Data, 10, payloadSize);
                metadata = new TagDecoder(id3Decoders).decodeTag(tagSize, id3Data);
            } else {
                input.advancePeekPosition(payloadSize);
            }
            // Example: payloads of 100 and 50 give id3Size 110 + 60 = 170.
            id3Size += tagSize;
        }

        // Leaves the peek position just past all the tags, so later peeks start after them.
        input.resetPeekPosition();
        input.advancePeekPosition(id3Size);
        return metadata;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        // Forwards the call to every child loader.
        for (ChainedLoader loader : (ChainedLoader[]) delegate) {
            loader.reevaluateBuffer(positionUs);
        }
    }

    public MultiDelegate(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void dispatchPlayerState(boolean isPlaying) {
        PlayerStateListener callback = ((HtmlFiveWebView) delegate).stateListener;
        // Nothing happens if the web view has no state listener set.
        if (callback != null) {
            callback.onPlayerStateChanged(isPlaying);
        }
    }

    /**
     * Kind 8 creates a 10-byte ParsableByteArray for readId3Metadata, kind 10 creates a
     * SparseArray, kind 28 creates a ConcurrentHashMap for getValue, and any other kind creates a
     * single-thread executor for submitTask.
     */
    public MultiDelegate(int kind) {
        this.kind = kind;
        if (kind != 8) {
            if (kind != 10) {
                if (kind != 28) {
                    delegate = Executors.newSingleThreadExecutor();
                } else {
                    delegate = new ConcurrentHashMap<>();
                }
            } else {
                delegate = new SparseArray<>();
            }
        } else {
            delegate = new ParsableByteArray(10);
        }
    }

    public MultiDelegate(AudioRenderer eventDispatcher) {
        this(eventDispatcher, 6);
    }

    public MultiDelegate(DrmSession drmSession) {
        this(drmSession, 7);
    }

    @Override
    public final void onHidden() {
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        StateListener listener = (StateListener) this.delegate;
        listener.onStateChanged(visible);
    }

    public final Object getValue(String key) {
        // With the ConcurrentHashMap delegate, a null key throws NullPointerException.
        Map delegateMap = (Map) delegate;
        return delegateMap.get(key);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Passes the configuration change to AdView's static access$001 together with the wrapped
        // view.
        AdView.access$001((AdView) delegate, configuration);
    }
}
