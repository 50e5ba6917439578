package api;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import common.ResponseHandler;

/** Sends one request off the calling thread and hands the reply to its handler. */
public final class RequestThread extends Thread {
    public final ApiClient client;
    public final ContentValues values;
    public final Context context;
    public final boolean onMainThread;
    public final ResponseHandler handler;

    public RequestThread(ApiClient client, ContentValues values, Context context, boolean onMainThread, ResponseHandler handler) {
        this.client = client;
        this.values = values;
        this.context = context;
        this.onMainThread = onMainThread;
        this.handler = handler;
    }

    /** The reply is handled on the main thread when the request was made there, else on this thread. */
    @Override
    public void run() {
        final String reply = client.send(values);
        if (onMainThread) {
            new Handler(Looper.getMainLooper()).post(() -> handler.handle(reply));
        } else {
            handler.handle(reply);
        }
    }
}
