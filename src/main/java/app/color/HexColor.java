/*
 * Wraps a 32-bit colour value and prints it as "#" plus eight uppercase hex digits.
 */
package app.color;

import java.util.Locale;

import text.Strings;

import util.Utils;

public final class HexColor {
    public final int value;

    @Override
    public final boolean equals(Object other) {
        return other instanceof HexColor && value == ((HexColor) other).value;
    }

    public HexColor(int value) {
        this.value = value;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public final String toString() {
        return toHex(value);
    }

    public static String toHex(int value) {
        // Integer.toHexString treats the int as unsigned, so -1 gives "ffffffff" and the result is
        // "#FFFFFFFF".
        String hex = Integer.toHexString(value);
        Utils.checkNotNullValue(hex, "toHexString(value)");
        // Locale.ROOT keeps the uppercase mapping the same whatever the device locale is.
        Locale locale = Locale.ROOT;
        String upperCase = Strings.padStart(hex, 8).toUpperCase(locale);
        Utils.checkNotNullValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return Utils.stringPlus("#", upperCase);
    }
}
