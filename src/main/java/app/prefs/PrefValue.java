/*
 * Caches one preference value, loaded lazily from a SharedPreferences that arrives through a
 * Future. getValue and saveValue both lock on that Future and block until it completes. Subclasses
 * choose the key and override loadFromPrefs, writeToEditor and defaultValue to change the stored
 * type.
 */
package app.prefs;

import android.content.SharedPreferences;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class PrefValue {
    public final Object pendingPrefs;
    public final String key;
    public Object value;

    public PrefValue(Future<SharedPreferences> pendingPrefs, String key) {
        this.pendingPrefs = pendingPrefs;
        this.key = key;
    }

    /**
     * Presets the value and uses the simple class name PrefValue as the key, so getValue returns
     * the preset at once as long as it is non-null.
     */
    public PrefValue(analytics.PrefsHolder holder, Object value) {
        this.key = PrefValue.class.getSimpleName();
        this.pendingPrefs = holder;
        this.value = value;
    }

    public Object defaultValue() {
        return null;
    }

    // Loads the stored value on first access.
    public final Object getValue() {
        if (this.value == null) {
            synchronized ((Future) this.pendingPrefs) {
                SharedPreferences prefs = null;
                try {
                    prefs = (SharedPreferences) ((Future) this.pendingPrefs).get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                // If the wait was interrupted or the Future failed, prefs is null, nothing loads
                // and getValue returns null; a later call tries again.
                if (prefs != null) {
                    loadFromPrefs(prefs);
                }
            }
        }
        return this.value;
    }

    public void loadFromPrefs(SharedPreferences prefs) {
        String storedValue = prefs.getString(this.key, null);
        if (storedValue == null) {
            // A missing key stores and saves the default; the base default is null, so value stays
            // null and every later getValue reads the preferences again.
            saveValue(defaultValue());
        } else {
            this.value = storedValue;
        }
    }

    public final void saveValue(Object newValue) {
        // Set before the lock is taken, so the in-memory value changes even when the preferences
        // cannot be obtained and nothing is written.
        this.value = newValue;
        synchronized ((Future) this.pendingPrefs) {
            SharedPreferences prefs = null;
            try {
                prefs = (SharedPreferences) ((Future) this.pendingPrefs).get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = null;
            if (prefs != null) {
                editor = prefs.edit();
            }
            if (editor != null) {
                writeToEditor(editor, this.value);
            }
        }
    }

    public void writeToEditor(SharedPreferences.Editor editor, Object value) {
        editor.putString(this.key, (String) value);
        editor.apply();
    }
}
