// Stand-in for Google Play services' Tasks: builds tasks that are already complete.
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        CompletableTask<T> task = new CompletableTask<>();
        task.complete(result, null);
        return task;
    }
}
