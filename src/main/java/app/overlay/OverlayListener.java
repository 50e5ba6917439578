/*
 * An empty interface with no methods to implement.
 */
package app.overlay;

public interface OverlayListener {
}
