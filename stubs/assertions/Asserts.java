// Stand-in for ExoPlayer's Assertions: argument and state checks.
package assertions;

public final class Asserts {
    private Asserts() {
    }

    /**
     * Ignores ExoPlayer's switch that disables assertions.
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
