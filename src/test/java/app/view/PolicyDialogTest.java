/*
 * Checks the policy dialog's card animation. On show the card grows to full scale and shows the
 * policy page in a web view. Closing it with the close button or the back key shrinks the card to
 * zero scale and dismisses the dialog. The looper clock is advanced by fixed times so the
 * animations can finish.
 */
package app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorlebex.sdk.api.players.web_player.DorlebexWebView;

@RunWith(RobolectricTestRunner.class)
public class PolicyDialogTest {
    private static void run(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void opensGrowingCardWithPolicyPageAndClosesThroughTheX() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The pair {540, 960} is handed to the constructor unchanged; both tests use the same one.
        PolicyDialog dialog = new PolicyDialog(activity, new int[] {540, 960});
        dialog.show();
        assertTrue(dialog.isShowing());
        // After 400 ms the grow animation is done and the card is visible.
        run(400);
        assertEquals(View.VISIBLE, dialog.cardView.getVisibility());
        // The web view is expected as the first child of the container and the close button as the
        // second.
        DorlebexWebView web = (DorlebexWebView) dialog.webContainer.getChildAt(0);
        assertEquals("https://dorlebex.net/v3policy/", shadowOf(web).getLastLoadedUrl());

        dialog.webContainer.getChildAt(1).performClick();
        run(500);
        assertFalse(dialog.isShowing());
        // Closing runs the shrink to zero scale before the dialog is dismissed.
        assertEquals(0f, dialog.cardView.getScaleX(), 0f);
    }

    @Test
    public void backKeyShrinksTheCardAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PolicyDialog dialog = new PolicyDialog(activity, new int[] {540, 960});
        dialog.show();
        run(400);
        // The card reaches full scale before the back key is pressed.
        assertEquals(1f, dialog.cardView.getScaleX(), 0f);
        // Back runs the same shrink-and-dismiss as the close button instead of closing at once.
        dialog.onBackPressed();
        run(400);
        assertFalse(dialog.isShowing());
        assertEquals(0f, dialog.cardView.getScaleX(), 0f);
    }
}
