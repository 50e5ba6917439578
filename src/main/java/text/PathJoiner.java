package text;

/** Joins text pieces, for callers that build paths, offsets and script lines. */
public final class PathJoiner {
    private PathJoiner() {
    }

    public static String join(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String join(String a, String b) {
        return a + b;
    }
}
