/*
 * Drives the parental-gate panel that a size task opens for an HTML view. Opening it shows the
 * collapsed content, and one button expands it into a question with four answers. Collapsing
 * brings back a new question. Choosing a wrong answer closes the panel and sends an "Incorrect
 * Password" event, tagged with the view's widget type as placement id and style id as placement
 * name.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorlebex.sdk.api.ui_views.html_view.HtmlViewWrapper;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.html.tasks.AdSizeTask;
import events.ErrorReporter;

@RunWith(RobolectricTestRunner.class)
public class BannerPresenterTest {
    /**
     * Moves the main looper's clock forward so delayed posts and animations within that time run.
     */
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void parentalPanelGoesBackWithANewQuestionAndReportsAWrongPick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorReporter reporter = ErrorReporter.getInstance(activity);
        // The reporter is initialised so that events reach sentEvents and the last one can be
        // checked.
        reporter.init(activity, new JSONObject());
        HtmlViewWrapper wrapper = new HtmlViewWrapper(activity, false);
        wrapper.widgetType = "3";
        wrapper.styleId = "style1";

        // Kind 2 of the size task opens the gate panel as a dialog, which ShadowDialog then gives
        // back.
        new AdSizeTask(wrapper, 2).run();
        BannerPresenter panel = (BannerPresenter) ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        run(300);
        assertEquals(View.VISIBLE, panel.contentView.getVisibility());

        ((ViewGroup) panel.collapsedView).getChildAt(1).performClick();
        run(300);
        assertEquals(View.VISIBLE, panel.expandedView.getVisibility());
        // pendingCollapse is set while the expanded question is on screen.
        assertTrue(panel.pendingCollapse);
        ViewGroup expanded = (ViewGroup) panel.expandedView;
        // The third child of the expanded view goes back. It switches views at once, with no
        // looper time, and clears pendingCollapse.
        expanded.getChildAt(2).performClick();
        assertEquals(View.INVISIBLE, panel.expandedView.getVisibility());
        assertEquals(View.VISIBLE, panel.collapsedView.getVisibility());
        assertFalse(panel.pendingCollapse);

        ((ViewGroup) panel.collapsedView).getChildAt(1).performClick();
        run(300);
        // With four answers, (answer+1)%4 always picks a different one; for example, answer 3
        // gives 0.
        int wrong = (panel.answer + 1) % 4;
        panel.answers[wrong].performClick();
        run(200);
        assertFalse(panel.isShowing());
        List<JSONObject> sent = reporter.sentEvents;
        JSONObject event = sent.get(sent.size() - 1);
        assertEquals("Incorrect Password", event.getString("action"));
        // The placement id and name come from the wrapper's widgetType "3" and styleId "style1".
        assertEquals("3", event.getString("placementId"));
        assertEquals("style1", event.getString("placementName"));
    }
}
