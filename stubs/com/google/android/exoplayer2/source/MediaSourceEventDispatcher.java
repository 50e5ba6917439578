// Stand-in for ExoPlayer's MediaSourceEventListener.EventDispatcher: forwards each event with its window and period to every listener.
package com.google.android.exoplayer2.source;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls each listener on the caller's thread and passes the media data unchanged, while
 * ExoPlayer's dispatcher posts each call to that listener's handler and shifts media times by its
 * offset.
 */
public final class MediaSourceEventDispatcher {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public MediaSourceEventDispatcher(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = periodId;
    }

    public void k(LoadEventInfo loadInfo, MediaLoadData mediaData) {
        for (Object l : listeners) {
            ((MediaSourceEventListener) l).c(windowIndex, mediaPeriodId, loadInfo, mediaData);
        }
    }

    public void d(LoadEventInfo loadInfo, MediaLoadData mediaData) {
        for (Object l : listeners) {
            ((MediaSourceEventListener) l).h(windowIndex, mediaPeriodId, loadInfo, mediaData);
        }
    }

    public void f(LoadEventInfo loadInfo, MediaLoadData mediaData) {
        for (Object l : listeners) {
            ((MediaSourceEventListener) l).n(windowIndex, mediaPeriodId, loadInfo, mediaData);
        }
    }

    public void i(LoadEventInfo loadInfo, MediaLoadData mediaData, IOException error, boolean wasCanceled) {
        for (Object l : listeners) {
            ((MediaSourceEventListener) l).o(windowIndex, mediaPeriodId, loadInfo, mediaData, error, wasCanceled);
        }
    }

    public void l(MediaLoadData mediaData) {
        for (Object l : listeners) {
            ((MediaSourceEventListener) l).g(windowIndex, mediaPeriodId, mediaData);
        }
    }

    public void b(MediaLoadData mediaData) {
        for (Object l : listeners) {
            ((MediaSourceEventListener) l).i(windowIndex, mediaPeriodId, mediaData);
        }
    }
}
