/*
 * Checks the web view client in its three modes, each chosen by the integer passed with its owner:
 * 0 for the policy dialog, 1 for the web player and 2 for the HTML view. Each test loads a URL and
 * then reads the next started intent or the last sent event. Policy mode opens https and mailto
 * links outside and drops plain http. Player mode keeps allowed domains in the view and rewrites
 * store page links for external-link players. HTML-view mode blocks clicks when told to, sends
 * promoted apps to the store and sends other links through the parental gate. Load errors are
 * reported as events.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import com.dorlebex.sdk.api.players.web_player.DorlebexWebView;
import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import adtype.AdType;
import app.ad.AdItem;
import events.ErrorReporter;
import webplayer.PlayerType;

@RunWith(RobolectricTestRunner.class)
public class DorlebexWebViewClientTest {
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The error reporter needs initialising so the lastEvent checks have a list to read.
        ErrorReporter.getInstance(activity).init(activity, new JSONObject());
    }

    /**
     * Pops the next intent the activity started, or null when none is queued, so each call
     * consumes one launch.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private JSONObject lastEvent() {
        java.util.List<JSONObject> sent = ErrorReporter.getInstance(activity).sentEvents;
        return sent.get(sent.size() - 1);
    }

    @Test
    public void policyPageOpensLinksOutsideAndDropsPlainHttp() {
        WebViewClient client = new DorlebexWebViewClient(new PolicyDialog(activity, null), 0);
        // An https link is handled outside the page as an ACTION_VIEW intent, and returning true
        // keeps the web view from loading it.
        assertTrue(client.shouldOverrideUrlLoading(null, "https://site"));
        assertEquals(Intent.ACTION_VIEW, next().getAction());
        assertTrue(client.shouldOverrideUrlLoading(null, "mailto:a@b.c"));
        assertEquals(Intent.ACTION_SENDTO, next().getAction());
        // Plain http is consumed but starts no activity.
        assertTrue(client.shouldOverrideUrlLoading(null, "http://site"));
        assertNull(next());
        // A plain-http script request is answered with a response that has no data.
        assertNull(client.shouldInterceptRequest(null, "http://x/a.js").getData());
    }

    @Test
    public void webPlayerKeepsAllowedDomainsAndSendsOthersOut() throws Exception {
        DorlebexWebView web = new DorlebexWebView(activity);
        WebViewClient client = new DorlebexWebViewClient(web, 1);
        web.playerType = PlayerType.WEB_BROWSER;
        web.allowedDomains.add("example.com");
        // An allowed domain returns false, so the web view loads it itself and nothing is
        // launched.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/p"));
        assertNull(next());
        assertTrue(client.shouldOverrideUrlLoading(web, "https://other.org"));
        assertEquals("https://other.org", next().getDataString());

        web.playerType = PlayerType.EXTERNAL_LINK;
        web.itemId = "com.app";
        // For an external-link player with an item id, the store page URL becomes a market: link
        // that keeps the whole query, ref included.
        client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=com.app&ref=x");
        assertEquals("market://details?id=com.app&ref=x", next().getDataString());

        client.onReceivedError(web, -2, "net::ERR", "https://f");
        JSONObject event = lastEvent();
        assertEquals("WebView Error", event.getString("category"));
        // The action joins the error code and description as "code: description", and the label is
        // the failing URL.
        assertEquals("-2: net::ERR", event.getString("action"));
        assertEquals("https://f", event.getString("label"));
        // The placement id is "0" because this web view never set one.
        assertEquals("0", event.getString("placementId"));
    }

    @Test
    public void htmlViewRoutesPlayItemsToTheStoreAndOtherLinksThroughTheParentalGate() throws Exception {
        HtmlViewWrapper wrapper = new HtmlViewWrapper(activity, false);
        WebViewClient client = new DorlebexWebViewClient(wrapper, 2);
        wrapper.blockClick = true;
        // While clicks are blocked the link is consumed and never recorded.
        assertTrue(client.shouldOverrideUrlLoading(null, "https://x"));
        assertNull(wrapper.lastOverloadUrl);

        wrapper.blockClick = false;
        wrapper.item = new AdItem();
        // A promoted store app goes to the market: link straight away, with no gate.
        wrapper.item.type = AdType.PROMOTED_PLAY_APPLICATION;
        client.shouldOverrideUrlLoading(null, "https://play.google.com/store/apps/details?id=com.app");
        assertEquals("market://details?id=com.app", next().getDataString());

        wrapper.item = new AdItem();
        wrapper.item.id = "item9";
        assertTrue(client.shouldOverrideUrlLoading(null, "https://x"));
        // Any other item records the URL and opens the gate instead of leaving the app.
        assertEquals("https://x", wrapper.lastOverloadUrl);
        BannerPresenter gate = (BannerPresenter) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());

        ((android.view.ViewGroup) gate.collapsedView).getChildAt(1).performClick();
        run(300);
        assertEquals(View.VISIBLE, gate.expandedView.getVisibility());
        // The correct answer closes the gate, and only then does the recorded URL open.
        gate.answers[gate.answer].performClick();
        run(200);
        assertFalse(gate.isShowing());
        assertEquals("https://x", next().getDataString());

        client.onReceivedError(null, -2, "net::ERR", "https://f");
        // In HTML-view mode the error event carries the current item's id in its params.
        assertEquals("item9", lastEvent().getJSONObject("params").getString("ItemID"));
    }
}
