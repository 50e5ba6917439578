/*
 * Checks typed preference entries chosen by an integer kind, plus the flush settings entry,
 * against a real shared-preferences file. Each entry gets its preferences through an
 * already-finished future. Reads return defaults without writing, except where a value is created
 * on first read. Saves go under a fixed key that a fresh instance reads back. A failed future
 * keeps saved values in memory only.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // One named file for every test; the assertions on getAll() depend on nothing being
        // written before each test.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ta_test", Context.MODE_PRIVATE);
    }

    /**
     * Running the task right away completes the future, so the entries can fetch the preferences
     * without waiting on another thread.
     */
    private FutureTask<SharedPreferences> pending() {
        FutureTask<SharedPreferences> task = new FutureTask<>(() -> prefs);
        task.run();
        return task;
    }

    @Test
    public void flagsDefaultWithoutWriting() {
        // Kind 0 defaults to true and kinds 3 and 4 to false, and none of these reads may create a
        // key.
        assertEquals(Boolean.TRUE, new TypedPref(0, pending()).getValue());
        assertEquals(Boolean.FALSE, new TypedPref(3, pending()).getValue());
        assertEquals(Boolean.FALSE, new TypedPref(4, pending()).getValue());
        assertTrue(prefs.getAll().isEmpty());
        new TypedPref(3, pending()).saveValue(true);
        // Kind 3 is stored under "optOutFlag".
        assertTrue(prefs.getBoolean("optOutFlag", false));
        assertEquals(Boolean.TRUE, new TypedPref(3, pending()).getValue());
    }

    @Test
    public void savedStringIsReadBackByAFreshInstance() {
        TypedPref identify = new TypedPref(1, pending());
        assertNull(identify.getValue());
        identify.saveValue("u1");
        assertEquals("u1", prefs.getString("identifyID", null));
        // A new entry built on the same future reads the saved string back.
        assertEquals("u1", new TypedPref(1, pending()).getValue());
    }

    @Test
    public void randomIdIsGeneratedOnceAndStored() {
        // Kind 6 creates a 36-character id on its first read and stores it, so the next instance
        // returns the same id.
        String id = (String) new TypedPref(6, pending()).getValue();
        assertEquals(36, id.length());
        assertEquals(id, prefs.getString("randomID", null));
        assertEquals(id, new TypedPref(6, pending()).getValue());
    }

    @Test
    public void deviceIdReadsEmptyAndGeneratesSixteenHexChars() {
        TypedPref device = new TypedPref(5, pending());
        // Kind 5 reads as an empty string while nothing is stored, and generateId gives 16
        // lowercase hex characters.
        assertEquals("", device.getValue());
        assertTrue(device.generateId().matches("[0-9a-f]{16}"));
    }

    @Test
    public void superPropertiesAreJsonText() throws Exception {
        TypedPref props = new TypedPref(7, pending());
        // The properties entry writes "{}" when first read, unlike the flag entries.
        assertEquals("{}", props.getValue().toString());
        assertEquals("{}", prefs.getString("superProperties", null));
        props.saveValue(new JSONObject("{\"a\":1}"));
        assertEquals(1, ((JSONObject) new TypedPref(7, pending()).getValue()).getInt("a"));
        prefs.edit().putString("superProperties", "not json").commit();
        // Stored text that does not parse as JSON reads back as null, not as an empty object.
        assertNull(new TypedPref(7, pending()).getValue());
    }

    @Test
    public void flushPrefDefaultsWithoutWritingAndSavesAnInt() {
        // The second argument is the default and the third picks the key: 1 means "flushInterval"
        // and 0 means "flushBulkSize".
        FlushPref interval = new FlushPref(pending(), 15000, 1);
        assertEquals(15000, interval.getValue());
        assertFalse(prefs.contains("flushInterval"));
        interval.saveValue(5000);
        assertEquals(5000, prefs.getInt("flushInterval", 0));
        new FlushPref(pending(), 20, 0).saveValue(7);
        assertEquals(7, prefs.getInt("flushBulkSize", 0));
        assertEquals(7, new FlushPref(pending(), 20, 0).getValue());
    }

    @Test
    public void failedPrefsLeaveTheValueInMemoryOnly() {
        // A future that ends in an exception stands for preferences that could not be loaded.
        FutureTask<SharedPreferences> failed = new FutureTask<>(() -> {
            throw new IllegalStateException("no prefs");
        });
        failed.run();
        TypedPref pref = new TypedPref(1, failed);
        assertNull(pref.getValue());
        pref.saveValue("kept");
        // The saved value still comes back from memory, but the shared file stays empty.
        assertEquals("kept", pref.getValue());
        assertTrue(prefs.getAll().isEmpty());
    }
}
