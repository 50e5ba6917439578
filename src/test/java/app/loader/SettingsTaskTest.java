/*
 * Shows that SettingsTask.call returns null either way and, only when built with true, hands one
 * runnable to the reporter's executor. The reporter becomes initialized only once that runnable
 * runs.
 */
package app.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import crash.CrashReporter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The crash reporter's background settings step. */
public class SettingsTaskTest {

    @Test
    public void onlyASyncTaskQueuesTheReportersInitialisation() {
        List<Runnable> queued = new ArrayList<>();
        // This executor only collects runnables, so the test decides when they run.
        CrashReporter reporter = new CrashReporter(queued::add);
        assertNull(new SettingsTask(false, reporter, null).call());
        assertTrue(queued.isEmpty());

        assertNull(new SettingsTask(true, reporter, null).call());
        assertEquals(1, queued.size());
        // Nothing has run yet, so queuing alone does not initialize the reporter.
        assertTrue(!reporter.initialized);
        queued.get(0).run();
        assertTrue(reporter.initialized);
    }
}
