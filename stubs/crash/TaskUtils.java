// Stand-in for Firebase Crashlytics' task utilities: the shared executor and a bounded wait on a Task.
package crash;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskUtils {
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    private TaskUtils() {
    }

    /** Waits up to 4 s for the task; returns its result, or throws its failure (IllegalStateException) or TimeoutException. */
    public static <T> T await(Task<T> task) throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);
        task.continueWith(Runnable::run, done -> {
            latch.countDown();
            return null;
        });
        if (!latch.await(4, TimeUnit.SECONDS)) {
            throw new TimeoutException();
        }
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new IllegalStateException(task.getException());
    }
}
