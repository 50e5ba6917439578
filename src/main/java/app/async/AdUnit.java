package app.async;

import android.content.Context;

import app.loader.MultiDelegate;
import app.prefs.FlushPref;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Settings of one analytics app id: where its events and remote config live, and the flush
 * settings that the remote config may change. One unit per name.
 */
public final class AdUnit {
    public static final HashMap instances = new HashMap<>();

    public final String appKey;
    public final String url;
    public final String syncUrl;
    public final Object lock = new ReentrantReadWriteLock();
    public final Set<String> disabledEvents = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final FutureTask prefs;
    public final FlushPref syncIntervalHolder;
    public final FlushPref batchSizeHolder;

    private AdUnit(Context context, String appKey, URL server, String name) {
        this.appKey = appKey;
        String base = server.getProtocol() + "://" + server.getAuthority();
        this.url = base + "/config?appid=" + appKey;
        this.syncUrl = base + "/sync";
        this.prefs = new MultiDelegate(0).submitTask(context, "ta_" + name);
        this.syncIntervalHolder = new FlushPref(prefs, 15000, 1);
        this.batchSizeHolder = new FlushPref(prefs, 20, 0);
    }

    /**
     * Returns the unit registered under name, or builds it and fetches its remote config on a new
     * thread. An empty or malformed serverUrl is rejected.
     */
    public static AdUnit create(Context context, String appKey, String serverUrl, String name) {
        synchronized (instances) {
            AdUnit unit = (AdUnit) instances.get(name);
            if (unit != null) {
                return unit;
            }
            URL server;
            try {
                server = new URL(serverUrl);
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException("Invalid server URL: " + serverUrl, e);
            }
            unit = new AdUnit(context.getApplicationContext(), appKey, server, name);
            instances.put(name, unit);
            new Thread(new BackgroundTask(unit, 1)).start();
            return unit;
        }
    }

    /** The unit whose events carry this app id, or null. */
    public static AdUnit byAppKey(String appKey) {
        synchronized (instances) {
            for (Object unit : instances.values()) {
                if (((AdUnit) unit).appKey.equals(appKey)) {
                    return (AdUnit) unit;
                }
            }
        }
        return null;
    }
}
