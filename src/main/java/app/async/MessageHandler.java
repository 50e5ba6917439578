/*
 * The constructor starts a dedicated HandlerThread with this object as its Handler's callback, so
 * flushes run off the caller's thread, one at a time. Message 6 triggers flush, which reads the
 * stored records, groups them by #app_id, posts each group to its AdUnit's sync URL and writes
 * back only what failed. handleMessage then schedules the next 6 after syncInterval, so the
 * flushes repeat.
 */
package app.async;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import dorlebex.util.SdkLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The sender worker: on message 6 it posts the stored event records, grouped by app id, to each
 * unit's event server, keeps the ones that could not be sent, and flushes again after the
 * shortest sync interval.
 */
public final class MessageHandler implements Handler.Callback {
    public final AdManager manager;
    /**
     * Held as Object and cast to Handler wherever messages are scheduled.
     */
    public final Object handler;

    public MessageHandler(AdManager manager) {
        this.manager = manager;
        HandlerThread thread = new HandlerThread("ta.MessageHandler");
        thread.start();
        this.handler = new Handler(thread.getLooper(), this);
    }

    @Override
    public final boolean handleMessage(Message message) {
        // Returning false lets the Handler fall through to its own handleMessage.
        if (message.what != 6) {
            return false;
        }
        flush();
        Handler target = (Handler) handler;
        // Removing pending 6 messages first leaves exactly one delayed flush queued, however many
        // times 6 arrived.
        target.removeMessages(6);
        target.sendEmptyMessageDelayed(6, syncInterval());
        return true;
    }

    public final void flush() {
        SharedStore store = manager.sharedStore;
        // A snapshot: count marks where records added during sending begin, and replaceSent keeps
        // those.
        JSONArray records = store.records();
        int count = records.length();
        if (count == 0) {
            return;
        }
        // Groups keep first-seen order: records A1, B1, A2 give A [A1, A2] and B [B1], and if only
        // B fails, keep is [B1].
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            JSONObject record = records.optJSONObject(i);
            String appId = record.optString("#app_id");
            if (!groups.containsKey(appId)) {
                groups.put(appId, new JSONArray());
            }
            groups.get(appId).put(record);
        }
        JSONArray keep = new JSONArray();
        for (Map.Entry<String, JSONArray> group : groups.entrySet()) {
            AdUnit unit = AdUnit.byAppKey(group.getKey());
            // Records whose app id has no registered unit are kept, and stay stored until a unit
            // with that id exists.
            if (unit == null || !send(unit.syncUrl, group.getKey(), group.getValue())) {
                for (int i = 0; i < group.getValue().length(); i++) {
                    keep.put(group.getValue().opt(i));
                }
            }
        }
        store.replaceSent(count, keep);
    }

    private static boolean send(String url, String appId, JSONArray data) {
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("#app_id", appId);
            body.put("data", data);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = connection.getResponseCode();
            SdkLog.debug("ThinkingAnalyticsClone.DataHandle", "Sent " + data.length() + " events, responseCode is " + code);
            // Only 200 counts as sent; any other code keeps the group for the next flush.
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            SdkLog.debug("ThinkingAnalyticsClone.DataHandle", "Sending events failed due to: " + e.getMessage());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static long syncInterval() {
        long interval = Long.MAX_VALUE;
        synchronized (AdUnit.instances) {
            for (Object unit : AdUnit.instances.values()) {
                // The shortest interval wins: units at 15000 and 5000 ms give 5000. With no units
                // the loop leaves MAX_VALUE, and 15000 is used.
                interval = Math.min(interval, (Integer) ((AdUnit) unit).syncIntervalHolder.getValue());
            }
        }
        return interval == Long.MAX_VALUE ? 15000 : interval;
    }
}
