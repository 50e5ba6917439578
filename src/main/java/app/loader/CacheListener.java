package app.loader;

import connector.EventConnector;

import dorlebex.analytics.AdEventReporter;

import java.util.concurrent.TimeUnit;

/**
 * Runs once the analytics connector is available: from then on, events go through the blocking
 * logger that waits for the connector's callback.
 */
public final class CacheListener {
    public final CacheHolder holder;

    public CacheListener(CacheHolder holder) {
        this.holder = holder;
    }

    public final void onAvailable(EventConnector connector) {
        holder.store = new AdEventReporter(new MultiDelegate(connector, 0), TimeUnit.MILLISECONDS);
    }
}
