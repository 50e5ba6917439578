package app.html.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.renderscript.RenderScript;
import android.view.View;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;
import com.yandex.div.view.SnappyRecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import com.yandex.div.json.expressions.ExpressionResolver;
import di.ComponentImpl;
import dorlebex.util.SdkLog;
import events.ErrorReporter;
import model.Blur;
import model.BlurFilter;
import stats.Counter;
import stats.CounterGroup;
import stats.CounterTracker;

/** The rules and error paths of the HTML view's tasks. */
@RunWith(RobolectricTestRunner.class)
public class HtmlTasksTest {
    private Activity act;
    private HtmlViewWrapper w;
    private ErrorReporter reporter;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        w = new HtmlViewWrapper(act, false);
        w.widgetType = "3";
        w.styleId = "style1";
        reporter = ErrorReporter.getInstance(act);
        reporter.init(act, new JSONObject());
    }

    private JSONObject lastEvent() {
        return reporter.sentEvents.get(reporter.sentEvents.size() - 1);
    }

    @Test
    public void unknownScopeThrows() {
        try {
            new PrefsSaveOrJsTask(w, "score", "3", "NOWHERE", 0).run();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void callbackScriptsEscapeTheirArguments() {
        new PrefsSaveOrJsTask(w, "cb", "a'b", "x", 1).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cb('a\\u0027b','x'  );", shadowOf(w.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void badJsonStillSendsTheEventWithoutData() throws Exception {
        new SendEventTask(w, "t", "Video", "Play", "lbl", "{bad").run();
        JSONObject event = lastEvent();
        assertEquals("Play", event.getString("action"));
        assertFalse(event.has("params"));
    }

    @Test
    public void failedGateSendsIncorrectPasswordAndOpensNothing() throws Exception {
        OpenUrlCallback callback = new OpenUrlCallback(w, "https://example.com", act);
        callback.onStateChanged(false);
        assertNull(shadowOf(act).getNextStartedActivity());
        JSONObject event = lastEvent();
        assertEquals("Incorrect Password", event.getString("action"));
        assertEquals(1, event.getInt("level"));
        callback.onReady();
        assertEquals("https://example.com", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void commandsNeedValidJsonAndAnActivity() {
        new WebCommandTask(w, "nope", 0).run();
        assertNull(shadowOf(w.webView).getLastEvaluatedJavascript());
        new WebCommandTask(w, "{\"k\":\"v\"}", 0).run();
        assertEquals("window.postMessage({\"k\":\"v\"}, '*');", shadowOf(w.webView).getLastEvaluatedJavascript());

        HtmlViewWrapper detached = new HtmlViewWrapper(act.getApplicationContext(), false);
        new WebCommandTask(detached, "https://x/v.mp4", 1).run();
        new AdSizeTask(detached, 4).run();
        assertNull(shadowOf(act).getNextStartedActivity());
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
    }

    @Test
    public void evaluatedScriptResultIsLogged() {
        boolean enabled = SdkLog.enabled;
        SdkLog.enabled = true;
        try {
            new WebCommandTask(w, "1+1", 3).run();
            shadowOf(w.webView).getLastEvaluatedJavascriptCallback().onReceiveValue("2");
            boolean logged = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                logged |= item.msg.equals("DorlebexBannerPresenter invokeJSfunction (1+1) | evaluateJS return value = 2");
            }
            assertTrue(logged);
        } finally {
            SdkLog.enabled = enabled;
        }
    }

    @Test
    public void blurTaskScalesTheBitmapToCoverTheView() {
        View view = new View(act);
        view.layout(0, 0, 200, 100);
        BlurFilter filter = new BlurFilter();
        filter.blur = new Blur();
        filter.blur.radius = resolver -> 5;
        ComponentImpl component = new ComponentImpl();
        component.renderScriptProvider = () -> RenderScript.create(act);
        Bitmap[] result = new Bitmap[1];
        new EventOrBlurTask(null, view, Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888), Collections.singletonList(filter),
                component, new ExpressionResolver() {
                }, bitmap -> result[0] = (Bitmap) bitmap).run();
        assertEquals(200, result[0].getWidth());
        assertEquals(100, result[0].getHeight());
    }

    @Test
    public void scrollTaskShowsThePagersItem() {
        SnappyRecyclerView pager = new SnappyRecyclerView(act);
        for (int i = 0; i < 6; i++) {
            pager.addView(new View(act));
        }
        pager.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 100, 50);
        new OrientationOrScrollTask(pager, 5, 1).run();
        assertEquals(500, pager.getScrollX());
    }

    @Test
    public void profilerTaskResetsEveryCounter() {
        CounterTracker tracker = new CounterTracker();
        tracker.counters = new CounterGroup();
        tracker.listener = (stats.CounterListener) counts -> {
        };
        tracker.counters.secondary.count = 3;
        tracker.counters.secondary.total = 30L;
        Counter keyed = new Counter();
        keyed.count = 2;
        tracker.counters.byKey.put("k", keyed);
        LoadingOrResetTask task = new LoadingOrResetTask(tracker);
        task.flag = true;
        task.run();
        assertEquals(0, tracker.counters.secondary.count);
        assertEquals(0L, tracker.counters.secondary.total);
        assertEquals(0, keyed.count);
        assertFalse(task.flag);
    }
}
