// Stand-in for Firebase Crashlytics' stack-trace trimming strategy.
package h3;

public interface a_2 {
    StackTraceElement[] a(StackTraceElement[] stackTrace);
}
