package dorlebex.util;

/**
 * Called by LayoutChangeListener once the watched view has been laid out.
 */
public interface LayoutCallback {
    void onLayoutComplete();
}
