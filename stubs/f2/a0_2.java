// Stand-in for ExoPlayer's Util (obfuscated a0): the null-safe equality check.
package f2;

public final class a0_2 {
    private a0_2() {
    }

    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
