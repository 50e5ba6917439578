/*
 * Visibility states; UNKNOWN lets the first attach, detach or focus event report in either
 * direction.
 */
package app.overlay;

public enum VisibilityState {
    UNKNOWN,
    NOT_VISIBLE,
    VISIBLE
}
