/*
 * Pins the text form, equality and ordering of two value types. HexColor prints its int as a hash
 * followed by eight upper-case hex digits. DateTimeValue takes local millis and an offset in
 * minutes, and keeps utcMillis as the millis minus the offset times 60,000.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ColorAndDateTest {
    @Test
    public void hexColorPrintsEightUpperCaseDigitsAfterHash() {
        assertEquals("#FF00FF00", new HexColor(0xFF00FF00).toString());
        // Leading zeros are kept, so small values are still printed eight digits wide.
        assertEquals("#00ABCDEF", new HexColor(0x00ABCDEF).toString());
    }

    @Test
    public void hexColorsWithTheSameValueAreEqual() {
        assertEquals(new HexColor(1), new HexColor(1));
        assertEquals(new HexColor(1).hashCode(), new HexColor(1).hashCode());
        assertNotEquals(new HexColor(1), new HexColor(2));
    }

    @Test
    public void dateTimePrintsTheLocalTimeOfItsMillis() {
        assertEquals("1970-01-01 00:00:00", new DateTimeValue(0, 0).toString());
        assertEquals("2001-09-09 01:46:40", new DateTimeValue(1_000_000_000_000L, 0).toString());
        // 3,600,000 less 60 × 60,000 gives utcMillis 0, yet the text reads 01:00, so toString
        // shows the local millis rather than the UTC instant.
        assertEquals("1970-01-01 01:00:00", new DateTimeValue(3_600_000, 60).toString());
    }

    @Test
    public void dateTimesAreEqualAndOrderedByInstant() {
        DateTimeValue shifted = new DateTimeValue(3_600_000, 60);
        assertEquals(0, shifted.utcMillis);
        assertEquals(new DateTimeValue(0, 0), shifted);
        assertEquals(new DateTimeValue(0, 0).hashCode(), shifted.hashCode());
        assertEquals(0, shifted.compareTo(new DateTimeValue(0, 0)));
        assertEquals(-1, new DateTimeValue(1, 0).compareTo(new DateTimeValue(2, 0)));
        // Comparing MAX with MIN would overflow a subtracted difference; the expected 1 shows that
        // the sign alone is returned.
        assertEquals(1, new DateTimeValue(Long.MAX_VALUE, 0).compareTo(new DateTimeValue(Long.MIN_VALUE, 0)));
    }

    @Test
    public void comparingWithNullNamesTheParameter() {
        NullPointerException e = assertThrows(NullPointerException.class, () -> new DateTimeValue(0, 0).compareTo(null));
        assertEquals("Parameter specified as non-null is null: method other", e.getMessage());
    }
}
