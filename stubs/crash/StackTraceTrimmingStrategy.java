// Stand-in for Firebase Crashlytics' stack-trace trimming strategy.
package crash;

public interface StackTraceTrimmingStrategy {
    StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace);
}
