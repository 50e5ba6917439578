/*
 * Holds a cache and a store that start as defaults, and then registers a listener with the
 * deferred source.
 */
package app.loader;

import cache.CacheSource;
import cache.DefaultCacheSource;

import deferred.DeferredSource;

import java.util.ArrayList;

import dorlebex.analytics.EventLogger;

import registry.DeferredHolder;

import store.Store;

public final class CacheHolder {
    /**
     * Volatile, so a later reassignment is seen by other threads.
     */
    public volatile CacheSource cache;
    public volatile EventLogger store;
    public final ArrayList listeners;

    /**
     * The argument must be a DeferredHolder, or the cast throws. The listener receives this holder
     * only after all three fields are set.
     */
    public CacheHolder(DeferredSource deferredNotifier) {

        DefaultCacheSource defaultCache = new DefaultCacheSource();
        Store defaultStore = new Store(20);

        cache = defaultCache;
        listeners = new ArrayList<>();
        store = defaultStore;
        CacheListener listener = new CacheListener(this);
        DeferredHolder holder = (DeferredHolder) deferredNotifier;
        holder.whenAvailable(listener);
    }
}
