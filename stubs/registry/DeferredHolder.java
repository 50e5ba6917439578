// Stand-in for Firebase's deferred-component holder: hands the analytics connector to every listener once it is set.
package registry;

import app.loader.CacheListener;

import connector.EventConnector;

import java.util.ArrayList;
import java.util.List;

import deferred.DeferredSource;

public class DeferredHolder implements DeferredSource {
    private final List<CacheListener> waiting = new ArrayList<>();
    private EventConnector connector;

    /** Calls the listener at once when the connector is set, otherwise when it is. */
    public void whenAvailable(CacheListener listener) {
        EventConnector available;
        synchronized (this) {
            available = connector;
            if (available == null) {
                waiting.add(listener);
                return;
            }
        }
        listener.onAvailable(available);
    }

    public void set(EventConnector value) {
        List<CacheListener> toCall;
        synchronized (this) {
            if (connector != null) {
                throw new IllegalStateException("provide() can be called only once.");
            }
            connector = value;
            toCall = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (CacheListener listener : toCall) {
            listener.onAvailable(value);
        }
    }
}
