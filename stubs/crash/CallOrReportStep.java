// Stand-in for Firebase Crashlytics' and the analytics SDK's task step that calls a callable, and the crash-report sender.
package crash;

import app.async.AdEvent;
import app.async.AppEventListener;
import app.async.PresetProperties;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import text.Utf8Bytes;

public final class CallOrReportStep implements Continuation, AppEventListener {
    public final Object owner;
    public final Object arg;
    public final int kind;

    public CallOrReportStep(Object owner, Object arg, int kind) {
        this.owner = owner;
        this.arg = arg;
        this.kind = kind;
    }

    /** Calls the callable; for continueWithTask its value is the task that is chained in. */
    @Override
    public Object then(Task task) throws Exception {
        return ((Callable) arg).call();
    }

    /** Sends the crash report held in arg to an enabled instance with crash tracking on. */
    @Override
    public void onEvent(AdEvent instance) {
        if (instance.isDisabled() || !instance.crashTrackingEnabled) {
            return;
        }
        String report = (String) arg;
        JSONObject properties = new JSONObject();
        try {
            if (!PresetProperties.disabled.contains("#app_crashed_reason")) {
                boolean oversized = report.getBytes(StandardCharsets.UTF_8).length > 16384;
                properties.put("#app_crashed_reason",
                        oversized ? new String(Utf8Bytes.truncated(report), StandardCharsets.UTF_8) : report);
            }
            instance.track("ta_app_crash", properties);
        } catch (JSONException ignored) {
            // Nothing is tracked when the report can't be put.
        }
    }
}
