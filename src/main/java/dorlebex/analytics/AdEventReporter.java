/*
 * Launches ads and waits on analytics callbacks, depending on which constructor made the instance.
 * Built with an ad item, it launches the ad when onReady fires or a state change reports true; on
 * a false state it logs a sponsored-content error through ErrorReporter. Built with a delegate and
 * a time unit, it forwards each analytics bundle to the delegate and blocks the caller until
 * onEvent sees an "_ae" event or the timeout passes. Both constructors store different types in
 * the same Object fields, so each method works only on an instance made by the matching
 * constructor.
 */
package dorlebex.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.overlay.StateListener;

import app.loader.MultiDelegate;

import app.ad.AdItem;

import launcher.AdLauncher;

import events.ErrorReporter;

import store.AdStore;

import logging.FirebaseLogger;

public final class AdEventReporter implements AnalyticsEventListener, EventLogger, StateListener {
    /**
     * Holds a Context in ad mode and a MultiDelegate in delegate mode, and each method casts it to
     * the type it expects.
     */
    public final Object context;
    /**
     * In delegate mode this is fixed at 500 units of the payload's TimeUnit. With MILLISECONDS the
     * wait lasts at most 500 ms, and with SECONDS at most 500 s. In ad mode it is passed to
     * AdLauncher and recorded as positionIndex.
     */
    public final int timeoutMs;
    /**
     * Holds an AdItem in ad mode, or the TimeUnit for the latch wait in delegate mode.
     */
    public final Object payload;
    /**
     * Holds a widget-type string in ad mode, or a per-instance Object used only as the lock in
     * onAnalyticsEvent.
     */
    public final Object widgetType;
    /**
     * Holds a style-id string in ad mode. In delegate mode it holds the CountDownLatch of the wait
     * in progress and is null between waits, which onEvent relies on.
     */
    public Object styleId;
    /**
     * Set true only when the latch is released before the timeout, and reset to false at the start
     * of each wait.
     */
    public boolean callbackReceived = false;

    public AdEventReporter(MultiDelegate delegate, TimeUnit unit) {
        this.widgetType = new Object();
        this.callbackReceived = false;
        this.context = delegate;
        this.timeoutMs = 500;
        this.payload = unit;
    }

    public AdEventReporter(Context context, AdItem item, String widgetType, String styleId, int timeoutMs, boolean callbackReceived) {
        this.context = context;
        this.payload = item;
        this.widgetType = widgetType;
        this.styleId = styleId;
        this.timeoutMs = timeoutMs;
        this.callbackReceived = callbackReceived;
    }

    @Override
    public final void onStateChanged(boolean state) {
        if (state) {
            AdLauncher.launch((Context) this.context,
                    (AdItem) this.payload,
                    (String) this.widgetType,
                    (String) this.styleId,
                    this.timeoutMs,
                    this.callbackReceived);

            new JSONObject();
            // Each put has its own try block, so a JSONException on one key does not stop the
            // remaining keys from being added.
            JSONObject params = new JSONObject();
            String packageName = ((AdItem) this.payload).packageName;
            try {
                params.put("packageName", packageName);
            } catch (JSONException e) {
            }
            String contentType = ((AdItem) this.payload).contentType.toString();
            try {
                params.put("contentType", contentType);
            } catch (JSONException e) {
            }
            String name = ((AdItem) this.payload).name;
            try {
                params.put("name", name);
            } catch (JSONException e) {
            }
            // The positionIndex entry takes its value from timeoutMs.
            int positionIndex = this.timeoutMs;
            try {
                params.put("positionIndex", positionIndex);
            } catch (JSONException e) {
            }
            String advertisingId = ((AdItem) this.payload).advertisingId;
            try {
                params.put("advertisingId", advertisingId);
            } catch (JSONException e) {
            }
            String timeStamp = System.currentTimeMillis() + "";
            try {
                params.put("timeStamp", timeStamp);
            } catch (JSONException e) {
            }
            String widgetType = (String) this.widgetType;
            try {
                params.put("widgetType", widgetType);
            } catch (JSONException e) {
            }
            String styleId = (String) this.styleId;
            try {
                params.put("styleId", styleId);
            } catch (JSONException e) {
            }

            Context context = (Context) this.context;
            // AdStore is created on first use with this instance's context, and that same instance
            // is reused by every later call.
            if (AdStore.instance == null) {
                AdStore.instance = new AdStore(context);
            }
            AdStore store = AdStore.instance;
            synchronized (store.lock) {
            }
        } else {
            ErrorReporter.getInstance((Context) this.context).logEvent((Context) this.context,
                    (String) this.widgetType,
                    (String) this.styleId,
                    1,
                    null,
                    "Sponsored Content",
                    "Incorrect Password",
                    ((AdItem) this.payload).packageName);
        }
    }

    @Override
    public final void onReady() {
        AdLauncher.launch((Context) this.context,
                (AdItem) this.payload,
                (String) this.widgetType,
                (String) this.styleId,
                this.timeoutMs,
                this.callbackReceived);

        new JSONObject();
        JSONObject params = new JSONObject();
        String packageName = ((AdItem) this.payload).packageName;
        try {
            params.put("packageName", packageName);
        } catch (JSONException e) {
        }
        String contentType = ((AdItem) this.payload).contentType.toString();
        try {
            params.put("contentType", contentType);
        } catch (JSONException e) {
        }
        String name = ((AdItem) this.payload).name;
        try {
            params.put("name", name);
        } catch (JSONException e) {
        }
        int positionIndex = this.timeoutMs;
        try {
            params.put("positionIndex", positionIndex);
        } catch (JSONException e) {
        }
        String advertisingId = ((AdItem) this.payload).advertisingId;
        try {
            params.put("advertisingId", advertisingId);
        } catch (JSONException e) {
        }
        String timeStamp = System.currentTimeMillis() + "";
        try {
            params.put("timeStamp", timeStamp);
        } catch (JSONException e) {
        }
        String widgetType = (String) this.widgetType;
        try {
            params.put("widgetType", widgetType);
        } catch (JSONException e) {
        }
        String styleId = (String) this.styleId;
        try {
            params.put("styleId", styleId);
        } catch (JSONException e) {
        }

        Context context = (Context) this.context;
        if (AdStore.instance == null) {
            AdStore.instance = new AdStore(context);
        }
        AdStore store = AdStore.instance;
        synchronized (store.lock) {
        }
    }

    @Override
    public final void onAnalyticsEvent(Bundle bundle) {
        // Holding the lock serialises waits: a second call blocks until the first finishes, so
        // styleId only ever refers to the latch of the single active wait.
        synchronized (this.widgetType) {
            FirebaseLogger.INSTANCE.info("Logging event _ae to Firebase Analytics with params " + bundle);
            // The latch is created before the bundle is forwarded, so an "_ae" event raised during
            // the delegate call is already counted.
            this.styleId = new CountDownLatch(1);
            this.callbackReceived = false;
            ((MultiDelegate) this.context).onAnalyticsEvent(bundle);
            FirebaseLogger.INSTANCE.info("Awaiting app exception callback from Analytics...");
            try {
                // await returns false on timeout rather than throwing, which leaves
                // callbackReceived false.
                if (((CountDownLatch) this.styleId).await((long) this.timeoutMs, (TimeUnit) this.payload)) {
                    this.callbackReceived = true;
                    FirebaseLogger.INSTANCE.info("App exception callback received from Analytics listener.");
                } else {
                    FirebaseLogger.INSTANCE.warning("Timeout exceeded while awaiting app exception callback from Analytics listener.", null);
                }
            } catch (InterruptedException ignored) {
                // On interruption the wait ends early and callbackReceived stays false.
                Log.e("FirebaseCrashlytics",
                        "Interrupted while awaiting app exception callback from Analytics listener.", null);
            }
            // Clearing the latch makes later onEvent calls do nothing until the next wait starts.
            this.styleId = null;
        }
    }

    @Override
    public final void onEvent(String eventName, Bundle bundle) {
        // This read happens without the lock, so a null latch means no wait is running and the
        // event is dropped.
        CountDownLatch latch = (CountDownLatch) this.styleId;
        if (latch == null) {
            return;
        }
        // Only the "_ae" event name releases the waiting thread.
        if ("_ae".equals(eventName)) {
            latch.countDown();
        }
    }
}
