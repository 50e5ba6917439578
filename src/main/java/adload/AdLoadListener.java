/*
 * A callback with a single argument-free method, onAdLoaded.
 */
package adload;

public interface AdLoadListener {
    void onAdLoaded();
}
