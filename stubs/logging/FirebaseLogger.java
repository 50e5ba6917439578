// Stand-in for Firebase Crashlytics' logger: writes to the Android log under the tag FirebaseCrashlytics.
package logging;

import android.util.Log;

public final class FirebaseLogger {
    public static final FirebaseLogger INSTANCE = new FirebaseLogger();

    private static final String TAG = "FirebaseCrashlytics";

    private FirebaseLogger() {
    }

    public void info(String message) {
        Log.i(TAG, message);
    }

    public void warning(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }
}
