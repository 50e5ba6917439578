/*
 * Checks SdkLog's static switch and its output. When enabled, each call writes one log line at its
 * level, under either the given tag or the shared SDK tag; when disabled, nothing is written.
 */
package dorlebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkLogTest {
    /**
     * The switch is static, so it is reset after each test to keep it from leaking into later
     * ones.
     */
    @After
    public void tearDown() {
        SdkLog.enabled = false;
    }

    /**
     * Renders an item as "priority/tag message" so a single string comparison checks all three
     * parts.
     */
    private static String line(ShadowLog.LogItem item) {
        return item.type + "/" + item.tag + " " + item.msg;
    }

    @Test
    public void switchedOnLogsEachLevelUnderItsTag() {
        SdkLog.enabled = true;
        // Drops logs captured earlier so the indices below start at this test's first call.
        ShadowLog.clear();
        SdkLog.debug("T", "m");
        SdkLog.debug("T", "");
        SdkLog.info("i");
        SdkLog.error("e");
        SdkLog.errorTagged("T", "e2");
        SdkLog.warn("w");
        SdkLog.warnTagged("T", "w2");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        assertEquals(7, logs.size());
        assertEquals(Log.DEBUG + "/T m", line(logs.get(0)));
        // An empty message is replaced by a fixed placeholder text.
        assertEquals(Log.DEBUG + "/T Empty log message", line(logs.get(1)));
        // info writes at DEBUG priority, not INFO.
        assertEquals(Log.DEBUG + "/[DORLEBEX SDK] i", line(logs.get(2)));
        assertEquals(Log.ERROR + "/[DORLEBEX SDK] e", line(logs.get(3)));
        assertEquals(Log.ERROR + "/T e2", line(logs.get(4)));
        assertEquals(Log.WARN + "/[DORLEBEX SDK] w", line(logs.get(5)));
        assertEquals(Log.WARN + "/T w2", line(logs.get(6)));
    }

    @Test
    public void switchedOffLogsNothing() {
        SdkLog.enabled = false;
        ShadowLog.clear();
        SdkLog.debug("T", "m");
        SdkLog.error("e");
        SdkLog.warnTagged("T", "w");
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
