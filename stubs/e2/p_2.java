// Stand-in for ExoPlayer's Assertions.checkState and a transport runtime default provider (the empty policy list).
package e2;

import com.google.common.collect.ImmutableList;

import source.ValueSource;

public final class p_2 {
    public static final ValueSource l = ImmutableList::of;

    private p_2() {
    }

    public static void v(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }
}
