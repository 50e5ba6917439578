/*
 * An unchecked exception that adds nothing to RuntimeException.
 */
package app.async;

public class SilentException extends RuntimeException {
}
