/*
 * Holds one concurrent map of loaded ads, open to direct use.
 */
package adstore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AdRegistry {
    public final Map loadedAds = new ConcurrentHashMap<>();
}
