package controller;

import android.app.Activity;

import ads.AdType;

/**
 * One full-screen ad slot. This build has no ad network: load records the request and no ad is delivered, so the
 * slot never becomes ready.
 */
public final class AdController {
    public final Activity activity;
    public final ListenerHolder listenerHolder = new ListenerHolder();
    public AdType adType;
    public boolean requested;
    public boolean ready;

    public AdController(Activity activity) {
        this.activity = activity;
    }

    public boolean isReady() {
        return ready;
    }

    public void load(AdType type) {
        adType = type;
        requested = true;
    }

    public void release() {
        ready = false;
        requested = false;
        listenerHolder.listener = null;
    }

    public static final class ListenerHolder {
        public AdListener listener;
    }
}
