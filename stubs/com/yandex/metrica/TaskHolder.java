// Stand-in for a Yandex Metrica internal task holder: task.run() is the step a worker runs; it only counts its runs.
package com.yandex.metrica;

public final class TaskHolder {
    public static class Task {
        public int runs;

        public void run() {
            runs++;
        }
    }

    public final Task task = new Task();
}
