package app.async;

import dorlebex.util.SdkLog;

public final class ErrorLogger {
    /**
     * Logs the exception's message after the given prefix, under the given tag.
     */
    public static void logError(Exception e, StringBuilder prefix, String tag) {
        SdkLog.errorTagged(tag, prefix.append(e.getMessage()).toString());
    }
}
