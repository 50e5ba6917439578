/*
 * Represents a moment given as local milliseconds plus a UTC offset in minutes, and normalises it
 * to UTC milliseconds. Equality, hashing and ordering all use that UTC value only, so the same
 * moment under two offsets counts as equal. toString formats a calendar that is built lazily on
 * first use.
 */
package app.color;

import java.util.Calendar;
import java.util.SimpleTimeZone;

import functions.IndexedFunction;

import lazy.LazyValue;
import lazy.SyncLazyValue;

import util.Utils;

import text.Strings;

public final class DateTimeValue implements Comparable {
    public final long utcMillis;
    public final long epochMillis;
    public final int offsetMinutes;
    /**
     * Lazily built calendar that toString reads; SyncLazyValue builds it on first getValue, not in
     * the constructor.
     */
    public final LazyValue calendar$delegate;
    public static final SimpleTimeZone UTC_ZONE = new SimpleTimeZone(0, "UTC");

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof DateTimeValue && utcMillis == ((DateTimeValue) other).utcMillis);
    }

    public DateTimeValue(long millis, int offsetMinutes) {
        this.epochMillis = millis;
        this.offsetMinutes = offsetMinutes;
        this.calendar$delegate = new SyncLazyValue(new IndexedFunction(this, 4));
        // Example: millis 3,600,000 with offset 60 gives 3,600,000 - 60 * 60000 = 0.
        this.utcMillis = millis - offsetMinutes * 60000;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(utcMillis);
    }

    @Override
    public final String toString() {
        Calendar cal = (Calendar) calendar$delegate.getValue();
        Utils.checkNotNullValue(cal, "calendar");
        int days = cal.get(Calendar.DAY_OF_MONTH);
        int hours = cal.get(Calendar.HOUR_OF_DAY);
        int minutes = cal.get(Calendar.MINUTE);
        // Gives year-MM-dd HH:mm:ss; Calendar.MONTH counts from 0, hence the + 1, and each field
        // after the year is padded to width 2 by Strings.padStart.
        return String.valueOf(cal.get(Calendar.YEAR)) + "-"
                + Strings.padStart(String.valueOf(cal.get(Calendar.MONTH) + 1), 2) + "-"
                + Strings.padStart(String.valueOf(days), 2) + " "
                + Strings.padStart(String.valueOf(hours), 2) + ":"
                + Strings.padStart(String.valueOf(minutes), 2) + ":"
                + Strings.padStart(String.valueOf(cal.get(Calendar.SECOND)), 2);
    }

    @Override
    public final int compareTo(Object other) {
        Utils.checkNotNullParameter((DateTimeValue) other, "other");
        long lhs = utcMillis;
        long rhs = ((DateTimeValue) other).utcMillis;
        // Compares the two values explicitly instead of subtracting them, so the long difference
        // cannot overflow.
        return lhs < rhs ? -1 : lhs == rhs ? 0 : 1;
    }
}
