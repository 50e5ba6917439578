// Stand-in for ExoPlayer's Util: the null-safe equality check.
package com.google.android.exoplayer2.util;

public final class Util {
    private Util() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
