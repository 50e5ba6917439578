package app.async;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event records of one application that wait to be sent, kept in SharedPreferences so that
 * they survive a restart.
 */
public final class SharedStore {
    public static final HashMap instances = new HashMap<>();
    public final SharedPreferences prefs;

    public SharedStore(Context context) {
        prefs = context.getSharedPreferences("ta_events", Context.MODE_PRIVATE);
    }

    public final synchronized JSONArray records() {
        try {
            return new JSONArray(prefs.getString("events", "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public final synchronized int add(JSONObject record) {
        JSONArray records = records();
        records.put(record);
        prefs.edit().putString("events", records.toString()).commit();
        return records.length();
    }

    /**
     * Replaces the first count records, the ones a flush has handled, with keep (the ones it could
     * not send). Records added meanwhile stay behind them.
     */
    public final synchronized void replaceSent(int count, JSONArray keep) {
        JSONArray records = records();
        for (int i = count; i < records.length(); i++) {
            keep.put(records.opt(i));
        }
        prefs.edit().putString("events", keep.toString()).commit();
    }
}
