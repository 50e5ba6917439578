/*
 * Calls each method of the JavaScript bridge that the HTML view wrapper registers on its web view,
 * then checks the effect. Effects are read from the last reporter event, the view's layout and
 * spinner, the activity's orientation and started intents, preferences, dialogs and the last
 * script run in the page. Bridge calls are posted to the main looper, so every call is followed by
 * idle() before checking. The wrapper's widget type and style id become the placement id and
 * placement name on events.
 */
package com.dorlebex.sdk.api.ui_views.html_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.html.tasks.JsBridge;
import app.view.BannerPresenter;
import app.view.PolicyDialog;
import events.ErrorReporter;

/** The page's calls on the "DorlebexAndroid" bridge reach their tasks. */
@RunWith(RobolectricTestRunner.class)
public class HtmlViewWrapperTest {
    private Activity act;
    private HtmlViewWrapper w;
    private JsBridge page;
    private ErrorReporter reporter;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        w = new HtmlViewWrapper(act, false);
        w.widgetType = "3";
        w.styleId = "style1";
        // Layout params are set first so that resize has params to change.
        w.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        // The bridge is taken from the web view's registered interface, so these calls go in as
        // the page's script would make them.
        page = (JsBridge) shadowOf(w.webView).getJavascriptInterface("DorlebexAndroid");
        reporter = ErrorReporter.getInstance(act);
        reporter.init(act, new JSONObject());
    }

    /**
     * Runs the tasks that bridge calls post to the main looper.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private JSONObject lastEvent() {
        return reporter.sentEvents.get(reporter.sentEvents.size() - 1);
    }

    @Test
    public void impressionAndConversionCallsSendTheirEvents() throws Exception {
        page.onSendImpressionEvent("1", "lbl", "adv", "it");
        idle();
        JSONObject event = lastEvent();
        // Impression events have level 0, the label as given, and placement fields from widgetType
        // and styleId.
        assertEquals("Sponsored Content/Impression/lbl/3/style1/0", event.getString("category") + "/" + event.getString("action") + "/"
                + event.getString("label") + "/" + event.getString("placementId") + "/" + event.getString("placementName") + "/" + event.getInt("level"));
        // The params hold item id, advertiser id and the first argument "1" as the item index.
        assertEquals("{\"ItemID\":\"it\",\"AdvertiserID\":\"adv\",\"ItemIndex\":1}", event.getJSONObject("params").toString());

        page.onSendConversionEvent("x", "10", "50", "lbl", "adv1", "item9");
        idle();
        event = lastEvent();
        assertEquals("Conversion", event.getString("action"));
        // The conversion's "10" and "50" become two integer params, and the item index is 0.
        assertEquals("{\"ItemID\":\"item9\",\"AdvertiserID\":\"adv1\",\"ItemIndex\":0,\"intField\":10,\"intField2\":50}",
                event.getJSONObject("params").toString());
    }

    @Test
    public void sendEventPassesItsArgumentsByPosition() throws Exception {
        // The first argument is not used in the checked fields. Category, action and label follow
        // in order, the JSON text becomes params, and the level is 1.
        page.sendEvent("t", "Video", "Play", "lbl", "{\"a\":1}");
        idle();
        JSONObject event = lastEvent();
        assertEquals("Video/Play/lbl/1", event.getString("category") + "/" + event.getString("action") + "/"
                + event.getString("label") + "/" + event.getInt("level"));
        assertEquals(1, event.getJSONObject("params").getInt("a"));
    }

    @Test
    public void loadingStateResizeAndOrientationCallsChangeTheView() {
        page.toggleLoadingState("true");
        idle();
        assertEquals(View.VISIBLE, w.progressView.getVisibility());
        assertTrue(w.progressView.spinner.running);
        // at the sweep's end it turns back (Robolectric runs an endless animator to its first repeat)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // After 700 ms of looper time the spinner's forward flag is cleared.
        assertFalse(w.progressView.spinner.forward);
        page.toggleLoadingState("false");
        idle();
        assertEquals(View.GONE, w.progressView.getVisibility());
        assertFalse(w.progressView.spinner.running);

        // Bridge sizes are in dp and become pixels by densityDpi/160; at 320 dpi that scale is 2,
        // so 320×50 becomes 640×100.
        float scale = android.content.res.Resources.getSystem().getDisplayMetrics().densityDpi / 160.0f;
        page.resize(320, 50);
        idle();
        assertEquals((int) (scale * 320), w.getLayoutParams().width);
        assertEquals((int) (scale * 50), w.getLayoutParams().height);
        // A zero width leaves the width at its last value, here the 320 dp from the previous
        // resize.
        page.resize(0, 50);
        idle();
        assertEquals((int) (scale * 320), w.getLayoutParams().width);

        page.setDeviceOrientation(1);
        idle();
        assertEquals(1, act.getRequestedOrientation());
        page.setDeviceOrientation(0);
        idle();
        // Orientation 1 passes through as portrait, but 0 gives 6, which is landscape chosen by
        // the sensor.
        assertEquals(6, act.getRequestedOrientation());
    }

    @Test
    public void storedParameterGoesToItsScopesPrefsUnderAHashedKeyAndReadsBack() {
        w.keyPrefix = "K";
        page.onStoreLocalParameter("score", "42", "SESSION");
        idle();
        // The stored key is the SHA-1 of the wrapper's key prefix followed by the name, a
        // 40-character hex string.
        String key = dorlebex.util.SdkUtils.sha1("Kscore");
        assertEquals(40, key.length());
        // The SESSION scope writes to the "session" preferences file.
        assertEquals("42", act.getSharedPreferences("session", 0).getString(key, null));

        page.getLocalParameter("score", "onScore");
        idle();
        // The callback gets the value and the scope under which it was found.
        assertEquals("javascript:onScore('42','SESSION'  );", shadowOf(w.webView).getLastEvaluatedJavascript());
        page.getLocalParameter("level", "onLevel");
        idle();
        // For a name never stored, both value and scope reach the callback as the text 'null'.
        assertEquals("javascript:onLevel('null','null'  );", shadowOf(w.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void lockStatusAndScriptsRunInThePage() {
        page.getParentalLockStatus("onLockStatus");
        idle();
        // Lock status is given back through a call to the named script function.
        assertEquals("javascript:onLockStatus('true');", shadowOf(w.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void playVideoAndGooglePlayCallsStartTheirIntents() {
        page.playVideo("https://x/v.mp4");
        idle();
        Intent video = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The video opens as an ACTION_VIEW intent typed video/mp4 with the URL as its data.
        assertEquals("video/mp4", video.getType());
        assertEquals("https://x/v.mp4", video.getDataString());

        page.forwardToGooglePlay("2", "item9", "com.example.app", "ref=1", "lbl", "src");
        idle();
        // The package and the referrer string make up a market: details link.
        assertEquals("market://details?id=com.example.app&ref=1", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutParentalAndLinkCallsOpenTheirPanels() {
        page.onInvokeAboutClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PolicyDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        page.onInvokeParentalClick();
        idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof BannerPresenter);
        assertTrue(panel.isShowing());
        // Opening the parental panel also runs blur() in the page.
        assertEquals("javascript:blur()", shadowOf(w.webView).getLastEvaluatedJavascript());

        page.sendURLEvent("https://example.com");
        idle();
        BannerPresenter gate = (BannerPresenter) ShadowDialog.getLatestDialog();
        // A link event opens a new gate, separate from the parental panel.
        assertTrue(gate != panel && gate.isShowing());
        // Reporting the gate passed through its callback launches the pending link.
        gate.callback.onStateChanged(true);
        assertEquals("https://example.com", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void pageStartAndFinishShowAndHideTheSpinner() {
        listeners.SdkInitListener listener = new listeners.SdkInitListener(System.currentTimeMillis());
        w.setSdkInitListener(listener);
        // The client calls are made by hand so that page start and finish can be checked.
        shadowOf(w.webView).getWebViewClient().onPageStarted(w.webView, "https://ex.com", null);
        idle();
        assertEquals(View.VISIBLE, w.progressView.getVisibility());
        shadowOf(w.webView).getWebViewClient().onPageFinished(w.webView, "https://ex.com");
        idle();
        assertEquals(View.GONE, w.progressView.getVisibility());
        // Finishing the page also clears the init listener set just before.
        assertEquals(null, w.initListener);
    }
}
