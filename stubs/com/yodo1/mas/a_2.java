// Stand-in for string helpers placed in the Yodo1 package.
package com.yodo1.mas;

public final class a_2 {
    private a_2() {
    }

    public static String l(Exception e, StringBuilder sb) {
        return sb.append(e.getMessage()).toString();
    }

    /** The outlined call's result is unused; the value is only accepted. */
    public static void a(String value) {
    }

    /** The outlined call's result is unused; the value is only accepted. */
    public static void x(Object value) {
    }

    public static String b(int i) {
        return String.valueOf(i);
    }

    public static String j(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }
}
