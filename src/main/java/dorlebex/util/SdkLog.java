package dorlebex.util;

import android.text.TextUtils;
import android.util.Log;

import globals.SdkFlags;

/**
 * Static logger. Every call is dropped unless enabled is true. It starts from SdkFlags.debug and can
 * be changed at runtime.
 */
public abstract class SdkLog {

    private static final String TAG = "[DORLEBEX SDK]";
    public static boolean enabled = SdkFlags.debug;

    /**
     * Debug level log with the SDK tag
     * @param message     log message
     */
    public static void info(final String message) {
        debug(TAG, message);
    }

    /**
     * Debug level log
     * @param tag      source tag
     * @param message  log message
     */
    public static void debug(final String tag, final String message) {
        // Null or empty messages are replaced so a log line is never blank.
        String m = TextUtils.isEmpty(message) ? "Empty log message" : message;
        if (enabled) {
            Log.d(tag, m);
        }
    }

    /**
     * Error level log
     * @param message     log message
     */
    public static void error(final String message) {
        errorTagged(TAG, message);
    }

    /**
     * Error level log
     * @param tag         source tag
     * @param message     log message
     */
    public static void errorTagged(final String tag, final String message) {
        String m = TextUtils.isEmpty(message) ? "Empty log message" : message;
        if (enabled) {
            Log.e(tag, m);
        }
    }

    /**
     * Warning level log
     * @param message     log message
     */
    public static void warn(final String message) {
        warnTagged(TAG, message);
    }

    /**
     * Warning level log
     * @param tag         source tag
     * @param message     log message
     */
    public static void warnTagged(final String tag, final String message) {
        String m = TextUtils.isEmpty(message) ? "Empty log message" : message;
        if (enabled) {
            Log.w(tag, m);
        }
    }
}
