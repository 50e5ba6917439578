/*
 * A Callable that, when runSync is true, schedules crash-reporting work on the reporter's own
 * executor. Otherwise it does nothing.
 */
package app.loader;

import app.async.AsyncCall;

import com.google.android.gms.tasks.TaskCompletionSource;

import crash.CrashReporter;
import crash.TaskUtils;

import exec.ExecutorTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import settings.SettingsProvider;

public final class SettingsTask implements Callable {
    public final CrashReporter config;
    public final SettingsProvider payload;
    public final boolean runSync;

    public SettingsTask(boolean runSync, CrashReporter config, SettingsProvider payload) {
        this.runSync = runSync;
        this.config = config;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        // When runSync is false, nothing is scheduled.
        if (this.runSync) {
            CrashReporter reporter = this.config;
            SettingsProvider settings = this.payload;
            AsyncCall action = new AsyncCall(reporter, settings, 3);
            ExecutorService executor = TaskUtils.executor;
            TaskCompletionSource source = new TaskCompletionSource<>();
            Executor workerExecutor = reporter.executor;
            // The ExecutorTask gets the action, the executor and a completion source; completing
            // that source is left to code outside this class.
            workerExecutor.execute(new ExecutorTask(action, workerExecutor, source, 10));
            // getTask does not block, so call returns null as soon as the work is queued.
            source.getTask();
        }

        return null;
    }
}
