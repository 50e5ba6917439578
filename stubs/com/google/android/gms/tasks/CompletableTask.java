// Stand-in for Google Play services' task implementation: completes once and then runs the continuations waiting on it.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

final class CompletableTask<T> extends Task<T> {
    private final Object lock = new Object();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Completes with a result (exception null) or a failure; false when the task was already complete. */
    boolean complete(T value, Exception failure) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
        return true;
    }

    private void whenComplete(Executor executor, Runnable step) {
        synchronized (lock) {
            if (!complete) {
                waiting.add(() -> executor.execute(step));
                return;
            }
        }
        executor.execute(step);
    }

    @Override
    public <R> Task<R> continueWith(Executor executor, Continuation<T, R> continuation) {
        CompletableTask<R> next = new CompletableTask<>();
        whenComplete(executor, () -> {
            try {
                next.complete(continuation.then(this), null);
            } catch (Exception e) {
                // Whatever exception the continuation throws completes the next task as it is,
                // whereas Play services unwraps a RuntimeExecutionException to its cause. So a
                // continuation that calls getResult on a failed task passes on a wrapped failure
                // here.
                next.complete(null, e);
            }
        });
        return next;
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, Continuation<T, Task<R>> continuation) {
        CompletableTask<R> next = new CompletableTask<>();
        whenComplete(executor, () -> {
            Task<R> inner;
            try {
                inner = continuation.then(this);
            } catch (Exception e) {
                next.complete(null, e);
                return;
            }
            if (inner == null) {
                next.complete(null, new NullPointerException("Continuation returned null"));
                return;
            }
            ((CompletableTask<R>) inner).whenComplete(Runnable::run, () -> {
                if (inner.isSuccessful()) {
                    next.complete(inner.getResult(), null);
                } else {
                    next.complete(null, inner.getException());
                }
            });
        });
        return next;
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // A failed task throws a plain RuntimeException here, unlike Play services, which
                // throws RuntimeExecutionException.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }
}
