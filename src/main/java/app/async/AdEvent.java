package app.async;

import android.content.Context;

import app.prefs.TypedPref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics instance for one AdUnit. Every instance is registered, so post can reach all of
 * them; the per-application AdManager carries their events.
 */
public final class AdEvent {
    public static final ArrayList instances = new ArrayList<>();

    public final Context context;
    public final AdUnit unit;
    public final AdManager manager;
    public final TypedPref enableFlag;
    public final TypedPref optOutFlag;
    public boolean crashTrackingEnabled;

    public AdEvent(Context context, AdUnit unit) {
        this.context = context.getApplicationContext();
        this.unit = unit;
        HashMap managers = AdManager.instances;
        AdManager adManager;
        synchronized (managers) {
            if (!managers.containsKey(this.context)) {
                adManager = new AdManager(this.context);
                managers.put(this.context, adManager);
            } else {
                adManager = (AdManager) managers.get(this.context);
            }
        }
        manager = adManager;
        enableFlag = new TypedPref(0, unit.prefs);
        optOutFlag = new TypedPref(3, unit.prefs);
        synchronized (instances) {
            instances.add(this);
        }
    }

    /** Runs the listener for every live instance. */
    public static void post(AppEventListener listener) {
        Object[] live;
        synchronized (instances) {
            live = instances.toArray();
        }
        for (Object instance : live) {
            listener.onEvent((AdEvent) instance);
        }
    }

    public final boolean isDisabled() {
        return !((Boolean) enableFlag.getValue()) || ((Boolean) optOutFlag.getValue());
    }

    /**
     * Turns on APP_CRASH auto-tracking: the crash handler is installed once per process, and the
     * crash files left by earlier runs are scanned once.
     */
    public final void enableCrashTracking() {
        crashTrackingEnabled = true;
        synchronized (FileHelper.class) {
            if (FileHelper.instance == null) {
                FileHelper.instance = new FileHelper(context);
                new CrashHandler();
            }
            FileHelper helper = FileHelper.instance;
            if (!helper.initialized) {
                helper.initialized = true;
                new Thread(new BackgroundTask(helper, 0)).start();
            }
        }
    }

    /**
     * Builds the event record (name, time, app id, preset and given properties) and hands it to
     * the manager. Nothing is tracked while the instance is disabled or the remote config disables
     * the event.
     */
    public final void track(String eventName, JSONObject properties) {
        if (isDisabled()) {
            return;
        }
        ReadWriteLock lock = (ReadWriteLock) unit.lock;
        lock.readLock().lock();
        try {
            if (unit.disabledEvents.contains(eventName)) {
                return;
            }
        } finally {
            lock.readLock().unlock();
        }
        try {
            JSONObject props = new JSONObject();
            JSONObject preset = manager.settings.properties;
            for (Iterator<String> keys = preset.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!PresetProperties.disabled.contains(key)) {
                    props.put(key, preset.get(key));
                }
            }
            for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                String key = keys.next();
                props.put(key, properties.get(key));
            }
            JSONObject record = new JSONObject();
            record.put("#type", "track");
            record.put("#event_name", eventName);
            record.put("#time", System.currentTimeMillis());
            record.put("#app_id", unit.appKey);
            record.put("properties", props);
            manager.postEvent(new EventMessage(record));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
