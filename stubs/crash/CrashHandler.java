// Stand-in for Firebase Crashlytics' uncaught-exception controller: owns the serial background worker and the report folder.
package crash;

import android.content.Context;

import app.async.Dispatcher;

import java.io.File;
import java.util.concurrent.Executor;

public class CrashHandler {
    public final Dispatcher backgroundWorker;
    public final File reportDir;

    public CrashHandler(Context context, Executor executor) {
        this.backgroundWorker = new Dispatcher(executor, 7);
        this.reportDir = new File(context.getFilesDir(), "crashlytics");
    }
}
