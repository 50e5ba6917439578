/*
 * Checks ErrorReporter's ordering and field filling. Events logged before init are held back, then
 * sent after init ahead of later ones and stamped with the session values init received. A
 * pre-populated EventParams supplies the category, action and label that logEvent leaves null.
 */
package events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eventsWaitForInitAndThenCarryTheSessionInfo() throws Exception {
        ErrorReporter reporter = new ErrorReporter();
        reporter.logEvent(context, null, null, "Session", "Session Start", "pub1");
        // Before init, nothing reaches sentEvents.
        assertTrue(reporter.sentEvents.isEmpty());

        reporter.init(context, new JSONObject().put("DeveloperID", "pub1").put("SessionID", 7L));
        reporter.logEvent(context, "p1", "n1", 0, "Sponsored Content", "Impression Served", null, 3);

        // The held Session Start event and the new one are both sent, in the order they were
        // logged.
        assertEquals(2, reporter.sentEvents.size());
        JSONObject first = reporter.sentEvents.get(0);
        assertEquals("Session Start", first.getString("action"));
        assertEquals("pub1", first.getString("DeveloperID"));
        JSONObject second = reporter.sentEvents.get(1);
        assertEquals(3, second.getJSONObject("params").getInt("value"));
        // The session ID given to init is added to events logged afterwards.
        assertEquals(7L, second.getLong("SessionID"));
    }

    @Test
    public void populatedParamsFillTheMissingNames() throws Exception {
        ErrorReporter reporter = new ErrorReporter();
        // Init with an empty object still lets later events through.
        reporter.init(context, new JSONObject());
        EventParams params = new EventParams();
        reporter.populateEvent(params, "Web Player", "View Duration", "Item", "p1", "n1");
        params.putInt(1500, "Duration");
        // The null category, action and label here are taken from the populated params.
        reporter.logEvent(context, "p1", "n1", 1, params, null, null, null);

        JSONObject event = reporter.sentEvents.get(0);
        assertEquals("Web Player", event.getString("category"));
        assertEquals("View Duration", event.getString("action"));
        assertEquals("Item", event.getString("label"));
        assertEquals(1500, event.getJSONObject("params").getInt("Duration"));
    }
}
