// Stand-in for Firebase Crashlytics' crash-writing step: writes one crash record (time, thread, stack trace) to the report folder.
package crash;

import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.concurrent.Callable;

import settings.SettingsProvider;

public class ExceptionCallable implements Callable {
    public final CrashHandler handler;
    public final long timeMillis;
    public final Throwable ex;
    public final Thread thread;
    public final SettingsProvider settings;

    public ExceptionCallable(CrashHandler handler, long timeMillis, Throwable ex, Thread thread, SettingsProvider settings) {
        this.handler = handler;
        this.timeMillis = timeMillis;
        this.ex = ex;
        this.thread = thread;
        this.settings = settings;
    }

    @Override
    public Object call() throws Exception {
        File dir = handler.reportDir;
        dir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, timeMillis + ".crash")))) {
            writer.println("time=" + timeMillis);
            writer.println("thread=" + thread.getName());
            ex.printStackTrace(writer);
        }
        // The settings are never read and the returned task is already complete, whereas
        // Crashlytics' step returns a task that depends on its settings.
        return Tasks.forResult(null);
    }
}
