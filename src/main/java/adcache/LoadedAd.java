/*
 * An empty final class with no fields, methods or state.
 */
package adcache;

public final class LoadedAd {
}
