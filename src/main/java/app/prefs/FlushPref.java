/*
 * Stores one int setting, under flushInterval when type is 1 and under flushBulkSize otherwise,
 * with a default supplied by the caller.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.FutureTask;

public final class FlushPref extends PrefValue {
    public final int defaultValue;

    public final int type;

    public FlushPref(FutureTask<SharedPreferences> pendingPrefs, int defaultValue, int type) {
        super(pendingPrefs, type != 1 ? "flushBulkSize" : "flushInterval");
        this.type = type;
        this.defaultValue = defaultValue;
    }

    @Override
    public final void loadFromPrefs(SharedPreferences prefs) {
        int i = this.type;
        int value = this.defaultValue;
        String setting = this.key;
        if (i == 0) {
            // The default goes straight to getInt, so a missing key yields defaultValue without
            // writing anything back, unlike the base string path, which saves its default.
            this.value = Integer.valueOf(prefs.getInt(setting, value));
        } else {
            this.value = Integer.valueOf(prefs.getInt(setting, value));
        }
    }

    @Override
    public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
        if (this.type == 0) {
            writeInt(editor, (Integer) value);
        } else {
            writeInt(editor, (Integer) value);
        }
    }

    /**
     * The value is unboxed first, so a null Integer throws before anything is written; apply()
     * saves asynchronously.
     */
    public final void writeInt(SharedPreferences.Editor editor, Integer number) {
        int i = this.type;
        String key = this.key;
        int intValue = number.intValue();
        if (i == 0) {
            editor.putInt(key, intValue);
            editor.apply();
            return;
        }
        editor.putInt(key, intValue);
        editor.apply();
    }
}
