/*
 * Maps an int type to one preference key and to the kind of value stored under it: booleans for 0,
 * 3 and 4, strings for 1, 2, 5 and 6, and a JSONObject for 7. Every override branches on the same
 * type numbers, so adding a type means extending keyFor, defaultValue, loadFromPrefs and
 * writeToEditor together. defaultValue creates random identifiers for types 5 and 6.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public final class TypedPref extends PrefValue {
    public final int type;

    public TypedPref(int type, FutureTask pendingPrefs) {
        super(pendingPrefs, keyFor(type));
        this.type = type;
    }

    // Preference key for each value type.
    private static String keyFor(int type) {
        String key;
        if (type == 1) {
            key = "identifyID";
        } else if (type == 2) {
            key = "loginID";
        } else if (type == 3) {
            key = "optOutFlag";
        } else if (type == 4) {
            key = "pausePostFlag";
        } else if (type == 5) {
            key = "randomDeviceID";
        } else if (type == 6) {
            key = "randomID";
        } else if (type != 7) {
            key = "enableFlag";
        } else {
            key = "superProperties";
        }
        return key;
    }

    @Override
    public final Object defaultValue() {
        int i = this.type;
        if (i == 5) {
            return generateId();
        }
        if (i == 6) {
            return generateId();
        }
        return i != 7 ? null : new JSONObject();
    }

    @Override
    public final void loadFromPrefs(SharedPreferences prefs) {
        int i = this.type;
        String key = this.key;
        if (i == 0) {
            // Booleans are read with an inline default that is never saved: enableFlag defaults to
            // true, and optOutFlag and pausePostFlag default to false.
            this.value = Boolean.valueOf(prefs.getBoolean(key, true));
        } else if (i == 3) {
            this.value = Boolean.valueOf(prefs.getBoolean(key, false));
        } else if (i == 4) {
            this.value = Boolean.valueOf(prefs.getBoolean(key, false));
        } else if (i == 5) {
            // A missing randomDeviceID reads as an empty string and nothing is saved on this path.
            this.value = prefs.getString(key, "");
        } else if (i != 7) {
            // Types 1, 2 and 6 use the base string load, so a missing randomID is filled with a
            // fresh UUID and saved, while identifyID and loginID stay null.
            super.loadFromPrefs(prefs);
        } else {
            String propStr = prefs.getString(key, null);
            if (propStr == null) {
                saveValue(new JSONObject());
                return;
            }
            try {
                this.value = new JSONObject(propStr);
            } catch (JSONException e) {
                // Stored text that is not valid JSON is only logged, and value is left unchanged.
                e.printStackTrace();
            }
        }
    }

    public final String generateId() {
        if (this.type != 5) {
            // Every type except 5 gets a 36-character UUID string.
            return UUID.randomUUID().toString();
        }
        // 16 random characters drawn from 0-9 and a-f
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            double toss = Math.random();
            char c = 0;
            // Math.random() is below 1, so toss2 is always 0 or 1 and c is always set; digits and
            // letters each get half the picks. For example, a toss of 0.73 gives 1, then 0.5 times
            // 6 plus 97 is 100, the letter d.
            int toss2 = (int) (toss * 2.0d);
            if (toss2 == 0) {
                c = (char) ((int) ((Math.random() * 10.0d) + 48.0d));
            } else if (toss2 == 1) {
                c = (char) ((int) ((Math.random() * 6.0d) + 97.0d));
            }
            sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public final void writeToEditor(SharedPreferences.Editor editor, Object value) {
        int i = this.type;
        String key = this.key;
        if (i == 0) {
            writeBoolean(editor, (Boolean) value);
        } else if (i == 3) {
            writeBoolean(editor, (Boolean) value);
        } else if (i == 4) {
            writeBoolean(editor, (Boolean) value);
        } else if (i == 5) {
            editor.putString(key, (String) value);
            editor.apply();
        } else if (i != 7) {
            super.writeToEditor(editor, value);
        } else {
            // A null JSONObject is written as a null string.
            editor.putString(key, ((JSONObject) value) == null ? null : ((JSONObject) value).toString());
            editor.apply();
        }
    }

    /**
     * Unboxing means a null Boolean throws before anything is written.
     */
    public final void writeBoolean(SharedPreferences.Editor editor, Boolean bool) {
        int i = this.type;
        String key = this.key;
        boolean booleanValue = bool.booleanValue();
        if (i == 0) {
            editor.putBoolean(key, booleanValue);
            editor.apply();
        } else if (i == 3) {
            editor.putBoolean(key, booleanValue);
            editor.apply();
        } else {
            editor.putBoolean(key, booleanValue);
            editor.apply();
        }
    }
}
