// Stand-in for ExoPlayer's DrmSessionEventListener.EventDispatcher: forwards each event with its window and period to every listener.
package com.google.android.exoplayer2.drm;

import com.google.android.exoplayer2.source.MediaPeriodId;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls each listener directly on the caller's thread, unlike ExoPlayer's dispatcher, which posts
 * each call to the handler registered with that listener.
 */
public final class DrmSessionEventDispatcher {
    public final CopyOnWriteArrayList listeners;
    public final int windowIndex;
    public final MediaPeriodId mediaPeriodId;

    public DrmSessionEventDispatcher(CopyOnWriteArrayList listeners, int windowIndex, MediaPeriodId periodId) {
        this.listeners = listeners;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = periodId;
    }

    public void a() {
        for (Object l : listeners) {
            ((DrmSessionEventListener) l).a(windowIndex, mediaPeriodId);
        }
    }

    public void f() {
        for (Object l : listeners) {
            ((DrmSessionEventListener) l).b(windowIndex, mediaPeriodId);
        }
    }

    public void c() {
        for (Object l : listeners) {
            ((DrmSessionEventListener) l).f(windowIndex, mediaPeriodId);
        }
    }

    public void b() {
        for (Object l : listeners) {
            ((DrmSessionEventListener) l).l(windowIndex, mediaPeriodId);
        }
    }

    public void e(Exception error) {
        for (Object l : listeners) {
            ((DrmSessionEventListener) l).d(windowIndex, mediaPeriodId, error);
        }
    }

    public void d(int state) {
        for (Object l : listeners) {
            ((DrmSessionEventListener) l).j(windowIndex, mediaPeriodId, state);
        }
    }
}
