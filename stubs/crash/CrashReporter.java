// Stand-in for Firebase Crashlytics' core: the executor its background work runs on and its background initialisation.
package crash;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

import settings.SettingsProvider;

public class CrashReporter {
    public final Executor executor;
    public volatile boolean initialized;

    public CrashReporter(Executor executor) {
        this.executor = executor;
    }

    /** Marks the reporter initialised and returns a completed task. */
    public Task doBackgroundInitialization(SettingsProvider settings) {
        initialized = true;
        return Tasks.forResult(null);
    }
}
