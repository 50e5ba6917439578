/*
 * Declares a single callback, onAction, with no arguments and no result.
 */
package dorlebex.util;

public interface EventListener {
    void onAction();
}
