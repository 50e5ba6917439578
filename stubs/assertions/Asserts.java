// Stand-in for ExoPlayer's Assertions: argument checks.
package assertions;

public final class Asserts {
    private Asserts() {
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
