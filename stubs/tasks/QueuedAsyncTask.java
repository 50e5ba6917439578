// Stand-in for the analytics library's queued AsyncTask: when it finishes, the dispatcher's queue starts its next task.
package tasks;

import android.os.AsyncTask;

import app.async.Dispatcher;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public abstract class QueuedAsyncTask extends AsyncTask<Object, Void, Object> {
    public Dispatcher queue;

    @Override
    protected void onPostExecute(Object result) {
        queue.holder = ((ArrayDeque) queue.slot).poll();
        if (queue.holder != null) {
            ((QueuedAsyncTask) queue.holder).executeOnExecutor((Executor) queue.extra);
        }
    }
}
