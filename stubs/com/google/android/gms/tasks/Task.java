// Stand-in for Google Play services' Task: the result of asynchronous work, with continuations run on executors.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<T> {
    /** Runs the continuation on the executor once this task completes; its value or exception completes the returned task. */
    public abstract <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation);

    /** Like continueWith, but the returned task completes with the task that the continuation returns. */
    public abstract <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation);

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** Throws IllegalStateException before completion, and a RuntimeException wrapping the failure of a failed task. */
    public abstract T getResult();

    public abstract Exception getException();
}
