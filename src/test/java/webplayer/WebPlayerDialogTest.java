/*
 * Drives WebPlayerDialog through each PlayerType and checks what it shows, what its web views load
 * and what it reports on open and close. Bus collects events posted on the default EventBus. The
 * ErrorReporter from setUp exposes sentEvents and durationEvents, where the test reads logged
 * events and the pending duration record. Most steps post work to the main looper, so tests idle
 * it before asserting.
 */
package webplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorlebex.sdk.api.players.web_player.DorlebexWebView;
import com.dorlebex.sdk.api.ui_views.web_unit_view.ConfigurationView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad.AdItem;
import app.overlay.AdEvent;
import app.overlay.AdEventHolder;
import dorlebex.util.ViewUtils;
import events.ErrorReporter;
import events.EventParams;

/** The web player dialog opens, routes its views' requests and closes. */
@RunWith(RobolectricTestRunner.class)
public class WebPlayerDialogTest {
    /**
     * Once registered in setUp, receives events from the default EventBus and keeps them in
     * arrival order.
     */
    public static class Bus {
        public final List<AdEvent> events = new ArrayList<>();

        public void onEvent(AdEventHolder holder) {
            events.add(holder.event);
        }
    }

    private Activity act;
    private AdItem item;
    private ErrorReporter reporter;
    private Bus bus;

    @Before
    public void setUp() throws Exception {
        act = Robolectric.buildActivity(Activity.class).setup().get();
        item = new AdItem();
        item.title = "Demo";
        item.id = "com.ex.game";
        item.url = "https://ex.com/play/1";
        // One allowed domain comes from the options; the web view's list later adds the URL's host
        // and the full URL after it.
        item.options = new JSONObject("{\"allowed_domains\":[\"cdn.ex.com\"]}");
        // The reporter comes from getInstance, so its lists may hold entries from earlier tests;
        // the assertions read from the end or compare counts.
        reporter = ErrorReporter.getInstance(act);
        // Events are held until init, so init with an empty object lets the dialog's events reach
        // sentEvents.
        reporter.init(act, new JSONObject());
        bus = new Bus();
        events.EventBus.getDefault().register(bus);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A fromEnd of 0 is the newest sent event; 1 is the one before it.
     */
    private JSONObject event(int fromEnd) {
        return reporter.sentEvents.get(reporter.sentEvents.size() - 1 - fromEnd);
    }

    @Test
    public void webPlayerOpensOnTheItemAndClosesWithItsEvents() throws Exception {
        WebPlayerDialog dialog = new WebPlayerDialog(act, item, "123", "Home", PlayerType.WEB_BROWSER, true);
        dialog.openDialog();
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList(AdEvent.PLAYER_OPEN), bus.events);
        // The open event's four fields are joined into one string and checked together.
        assertEquals("Web Player/Open Dialog/Website/123", event(0).getString("category") + "/" + event(0).getString("action")
                + "/" + event(0).getString("label") + "/" + event(0).getString("placementId"));
        // Opening leaves a duration record for the item at 1, which closing later turns into View
        // Duration.
        EventParams duration = (EventParams) reporter.durationEvents.get(1);
        assertEquals("com.ex.game", duration.data.getString("ItemID"));
        assertEquals(1, duration.eventId);

        DorlebexWebView web = dialog.mWebPlayerView.webView;
        assertEquals("https://ex.com/play/1", shadowOf(web).getLastLoadedUrl());
        // The order is domains from the options first, then the URL's host, then the URL itself.
        assertEquals(Arrays.asList("cdn.ex.com", "ex.com", "https://ex.com/play/1"), web.allowedDomains);
        assertEquals("com.ex.game", web.itemId);
        assertEquals("Demo", dialog.mDorlebexTopBar.title.getText().toString());
        assertEquals(0xFF36A7EC, ((ColorDrawable) dialog.mDorlebexTopBar.getBackground()).getColor());

        dialog.mDorlebexTopBar.closeButton.performClick();
        idle();
        assertFalse(dialog.isShowing());
        // Closing posts PLAYER_CLOSE, then WEB_PLAYER_DIALOG_CLOSED, after the open event.
        assertEquals(Arrays.asList(AdEvent.PLAYER_OPEN, AdEvent.PLAYER_CLOSE, AdEvent.WEB_PLAYER_DIALOG_CLOSED), bus.events);
        assertEquals("Close Dialog", event(1).getString("action"));
        // View Duration is sent last, after Close Dialog. Its duration depends on real elapsed
        // time, so only a non-negative value is checked.
        assertEquals("View Duration", event(0).getString("action"));
        assertTrue(event(0).getJSONObject("params").getInt("Duration") >= 0);
        // Closing removes the duration record.
        assertNull(reporter.durationEvents.get(1));
        // The web view's last load is an empty URL, which clears the page.
        assertEquals("", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void htmlPlaybackAddsTheHtmlViewUnderTheBar() {
        // With null options, the HTML view sits at the top of the container with no margin, and
        // the bar is GONE.
        item.options = null;
        WebPlayerDialog dialog = new WebPlayerDialog(act, item, "123", "Home", PlayerType.HTML_PLAYBACK, false);
        dialog.openDialog();
        idle();
        assertEquals(dialog.mABSContainer, dialog.mHtmlViewWrapper.getParent());
        assertEquals(0, ((RelativeLayout.LayoutParams) dialog.mHtmlViewWrapper.getLayoutParams()).topMargin);
        assertEquals("https://ex.com/play/1", shadowOf(dialog.mHtmlViewWrapper.webView).getLastLoadedUrl());
        assertEquals(View.GONE, dialog.mDorlebexTopBar.getVisibility());
        // Dismissed so the second dialog opens on its own.
        dialog.dismiss();

        // With an options object, even an empty one, the bar is visible and the HTML view starts
        // below it.
        item.options = new JSONObject();
        dialog = new WebPlayerDialog(act, item, "123", "Home", PlayerType.HTML_PLAYBACK, false);
        dialog.openDialog();
        idle();
        Point size = ViewUtils.getDisplaySize(act);
        // The margin is the longer display side times the factor, truncated: a 1920-pixel side
        // gives (int) 118.00000128 = 118.
        assertEquals((int) (Math.max(size.x, size.y) * 0.061458334F),
                ((RelativeLayout.LayoutParams) dialog.mHtmlViewWrapper.getLayoutParams()).topMargin);
        assertEquals(View.VISIBLE, dialog.mDorlebexTopBar.getVisibility());
    }

    @Test
    public void externalLinkIsSilentAndIgnoresBack() {
        WebPlayerDialog dialog = new WebPlayerDialog(act, item, "123", "Home", PlayerType.EXTERNAL_LINK, false);
        int sent = reporter.sentEvents.size();
        dialog.openDialog();
        idle();
        assertTrue(bus.events.isEmpty());
        // External links send no reporter events, just as they post no bus events.
        assertEquals(sent, reporter.sentEvents.size());
        assertEquals(0x77000000, ((ColorDrawable) dialog.mABSContainer.getBackground()).getColor());
        // The bar is INVISIBLE here rather than GONE, so it still takes its layout space.
        assertEquals(View.INVISIBLE, dialog.mDorlebexTopBar.getVisibility());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // The back key is ignored for external links.
        assertTrue(dialog.isShowing());

        WebPlayerDialog web = new WebPlayerDialog(act, item, "123", "Home", PlayerType.WEB_BROWSER, false);
        web.openDialog();
        // The web browser dialog closes on back even without idling the looper first.
        web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(web.isShowing());
        assertEquals(AdEvent.WEB_PLAYER_DIALOG_CLOSED, bus.events.get(bus.events.size() - 1));
    }

    @Test
    public void scriptsReachThePlayerUnlessTheOrientationOrVisibilityChanges() {
        WebPlayerDialog dialog = new WebPlayerDialog(act, item, "123", "Home", PlayerType.ONLINE_GAME, false);
        dialog.openDialog();
        idle();
        DorlebexWebView web = dialog.mWebPlayerView.webView;
        dialog.postToWebViews("javascript:pause()");
        idle();
        // Scripts are delivered through a main-looper post, so they load only after idling.
        assertEquals("javascript:pause()", shadowOf(web).getLastLoadedUrl());

        // This resume is left pending while the configuration change below is dispatched.
        dialog.postToWebViews("javascript:resume()");
        ConfigurationView configurationView = null;
        // Finds the ConfigurationView among the container's children; if there are several, the
        // last one is used.
        for (int i = 0; i < dialog.mABSContainer.getChildCount(); i++) {
            if (dialog.mABSContainer.getChildAt(i) instanceof ConfigurationView) {
                configurationView = (ConfigurationView) dialog.mABSContainer.getChildAt(i);
            }
        }
        Configuration landscape = new Configuration();
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        configurationView.dispatchConfigurationChanged(landscape);
        idle();
        // The pending resume never loaded, so pause is still the last URL.
        assertEquals("javascript:pause()", shadowOf(web).getLastLoadedUrl());

        dialog.postToWebViews("javascript:resume()");
        // The same check applies when the window visibility changes to GONE.
        dialog.mABSContainer.dispatchWindowVisibilityChanged(View.GONE);
        idle();
        assertEquals("javascript:pause()", shadowOf(web).getLastLoadedUrl());
        // The saved state keeps the player type under this key.
        assertEquals(PlayerType.ONLINE_GAME, dialog.onSaveInstanceState().getSerializable("WEB_PLAYER_TYPE_SAVE_STATE_KEY_WP"));
    }

    @Test
    public void failedRedirectIsReportedThenTheDialogCloses() throws Exception {
        item.advertiserId = "A1";
        WebPlayerDialog dialog = new WebPlayerDialog(act, item, "123", "Home", PlayerType.WEB_BROWSER, true);
        dialog.openDialog();
        idle();
        // This start-page URL becomes the label of the redirect error the background task reports.
        dialog.mWebPlayerView.getDorlebexWebView().lastOverloadUrl = "https://start.google.com/x";
        // run is called directly rather than scheduled; the posted follow-up still needs the
        // looper idled.
        new app.async.BackgroundTask(dialog, 10).run();
        idle();
        JSONObject event = null;
        // Keeps the last WebView Error event; if none was sent, event stays null and the assertion
        // below fails.
        for (JSONObject sent : reporter.sentEvents) {
            event = "WebView Error".equals(sent.optString("category")) ? sent : event;
        }
        assertEquals("WebView Error/Error opening google start redirect/https://start.google.com/x/123/Home",
                event.getString("category") + "/" + event.getString("action") + "/" + event.getString("label") + "/"
                        + event.getString("placementId") + "/" + event.getString("placementName"));
        // Compared as text, so params must hold exactly ItemID and then AdvertiserID, in that
        // order.
        assertEquals("{\"ItemID\":\"com.ex.game\",\"AdvertiserID\":\"A1\"}", event.getJSONObject("params").toString());
        // After reporting, the dialog is closed and WEB_PLAYER_DIALOG_CLOSED is the latest bus
        // event.
        assertFalse(dialog.isShowing());
        assertEquals(AdEvent.WEB_PLAYER_DIALOG_CLOSED, bus.events.get(bus.events.size() - 1));
    }
}
