package dispatch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.async.AdManager;
import app.async.AdUnit;
import app.async.EventMessage;

import org.json.JSONObject;

/**
 * The saver worker: appends each posted event record to the manager's store on its own thread,
 * and asks the sender to flush once a unit's batch size is reached.
 */
public final class EventDispatcher implements Handler.Callback {
    public final AdManager manager;
    public final Object handler;

    public EventDispatcher(AdManager manager) {
        this.manager = manager;
        HandlerThread thread = new HandlerThread("ta.EventDispatcher");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        JSONObject record = ((EventMessage) message.obj).record;
        int count = manager.sharedStore.add(record);
        AdUnit unit = AdUnit.byAppKey(record.optString("#app_id"));
        if (unit != null && count >= (Integer) unit.batchSizeHolder.getValue()) {
            ((Handler) manager.messenger.handler).sendEmptyMessage(6);
        }
        return true;
    }
}
