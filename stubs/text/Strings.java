// Stand-in for the Kotlin runtime's StringsKt.padStart: left-pads text with '0' to a length.
package text;

public final class Strings {
    private Strings() {
    }

    public static String padStart(String s, int length) {
        StringBuilder sb = new StringBuilder(Math.max(length, s.length()));
        for (int i = s.length(); i < length; i++) {
            sb.append('0');
        }
        return sb.append(s).toString();
    }
}
