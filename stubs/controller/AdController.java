// Stand-in for the ad service behind ads.AdWrapper's full-screen slot: no ad network is here, so load records the request, no ad is delivered and the slot never becomes ready.
package controller;

import android.app.Activity;

import ads.AdType;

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
