// Stand-in for Firebase Crashlytics' task-calling step: runs a callable that returns a Task and completes a source with that task's outcome.
package exec;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class ExecutorTask implements Runnable {
    public final Callable callable;
    public final Executor executor;
    public final TaskCompletionSource source;
    public final int kind;

    public ExecutorTask(Callable callable, Executor executor, TaskCompletionSource source, int kind) {
        this.callable = callable;
        this.executor = executor;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            ((Task) callable.call()).continueWith(executor, task -> {
                if (task.isSuccessful()) {
                    source.setResult(task.getResult());
                } else {
                    source.setException(task.getException());
                }
                return null;
            });
        } catch (Exception e) {
            source.setException(e);
        }
    }
}
