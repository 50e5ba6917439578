/*
 * Callback for possible visibility changes and for a ready signal.
 */
package app.overlay;

public interface StateListener {

    void onStateChanged(final boolean possiblyVisible);

    void onReady();

}
