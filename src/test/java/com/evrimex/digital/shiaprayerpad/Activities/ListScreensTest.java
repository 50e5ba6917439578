/*
 * Tests the list screens whose rows or cells play a raw recording when tapped. The playing item
 * shows a play marker and every other item shows an idle colour. A new tap ends the previous
 * player before the next one starts. Adhan also plays its rows from the first one onward as soon
 * as it is set up. Items are found by walking the recycler view with ScreenTest.all. playOut
 * advances the main looper by the one-second length hostMedia gives every recording, so completion
 * callbacks fire.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.evrimex.digital.shiaprayerpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest extends ScreenTest {

    /**
     * Returns the resource id drawn by the position-th view with markerId under the recycler view,
     * counted in screen order. The item must be laid out, or get throws IndexOutOfBoundsException.
     */
    private static int marker(Activity activity, int markerId, int position) {
        return shown((ImageView) all(activity.findViewById(R.id.recyclerView), markerId).get(position));
    }

    @Test
    public void adhanPlaysItsRowsFromTheStartThenATappedRowAlone() {
        ActivityController<AdhanActivity> controller = Robolectric.buildActivity(AdhanActivity.class).setup();
        AdhanActivity adhan = controller.get();
        // Setup alone starts the first start row; no tap is needed.
        assertPlaying(R.raw.adhan_start);
        assertEquals(R.drawable.ic_play_mini, marker(adhan, R.id.row_marker, 0));
        // When row 0 ends, the next row's recording starts and the play marker moves from row 0 to
        // row 1.
        playOut();
        assertPlaying(R.raw.shahada);
        assertEquals(R.color.white, marker(adhan, R.id.row_marker, 0));
        assertEquals(R.drawable.ic_play_mini, marker(adhan, R.id.row_marker, 1));

        // The shahada player is kept here because tapping row 5 makes a new player, and lastPlayer
        // then points at that one.
        ShadowMediaPlayer shahada = lastPlayer;
        all(adhan.recyclerView, R.id.row).get(5).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shahada.getState());
        assertPlaying(R.raw.salawat_sideways_1);
        assertEquals(R.color.white, marker(adhan, R.id.row_marker, 1));
        assertEquals(R.drawable.ic_play_mini, marker(adhan, R.id.row_marker, 5));
        // A tapped row plays alone. When it ends nothing follows, playingIndex returns to -1 and
        // the player is no longer playing.
        playOut();
        assertEquals(R.color.white, marker(adhan, R.id.row_marker, 5));
        assertEquals(-1, adhan.playingIndex);
        assertFalse(adhan.mediaPlayer.isPlaying());
        // Tearing the activity down must release the last player, which the shadow reports as END.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, lastPlayer.getState());
    }

    @Test
    public void theStartRowsEndWithTheLast() {
        AdhanActivity adhan = Robolectric.setupActivity(AdhanActivity.class);
        // Starting the start sequence at index 8 plays closing_takbir. When it ends nothing
        // follows, startindex stays 8 and row 8 goes back to idle.
        adhan.startindex = 8;
        adhan.playStartTrack();
        assertPlaying(R.raw.closing_takbir);
        playOut();
        assertEquals(8, adhan.startindex);
        assertEquals(-1, adhan.playingIndex);
        assertEquals(R.color.white, marker(adhan, R.id.row_marker, 8));
    }

    /** Per screen: the list item tapped, its row/cell view id, its sound, and its marker playing and idle. */
    @Test
    public void aTappedItemPlaysAndIsMarkedUntilItsRecordingEnds() {
        // Columns: activity class, tapped position, clickable item id, expected raw sound, playing
        // marker drawable and idle marker colour. Screens that use cells read cell_marker, and
        // screens that use rows read row_marker.
        Object[][] screens = {
                {DuaActivity.class, 2, R.id.cell, R.raw.dua_kumail, R.drawable.ic_play_mini_dua, R.color.dua_item},
                {SurahActivity.class, 3, R.id.cell, R.raw.surah_clip_4, R.drawable.cell_playing, R.color.cell_idle},
                {WuduActivity.class, 1, R.id.cell, R.raw.wudu_clip_2, R.drawable.cell_playing, R.color.cell_idle},
                {IqamaActivity.class, 4, R.id.row, R.raw.iqama_5, R.drawable.ic_play_mini, R.color.white}};
        for (Object[] screen : screens) {
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup();
            Activity activity = controller.get();
            int position = (Integer) screen[1], markerId = screen[2].equals(R.id.cell) ? R.id.cell_marker : R.id.row_marker;
            List<View> items = all(activity.findViewById(R.id.recyclerView), (Integer) screen[2]);
            // Tapping item 0 first creates a player, so the second tap can be shown to end it.
            items.get(0).performClick();
            ShadowMediaPlayer first = lastPlayer;
            items.get(position).performClick();
            // Each assert message carries the class name, so a failure shows which screen broke.
            assertEquals(screen[0].toString(), ShadowMediaPlayer.State.END, first.getState());
            assertPlaying((Integer) screen[3]);
            // Item 0 must go back to the idle colour once another item plays.
            assertEquals(screen[0].toString(), (int) screen[5], marker(activity, markerId, 0));
            assertEquals(screen[0].toString(), (int) screen[4], marker(activity, markerId, position));
            playOut();
            assertEquals(screen[0].toString(), (int) screen[5], marker(activity, markerId, position));
            controller.pause().stop().destroy();
            assertEquals(screen[0].toString(), ShadowMediaPlayer.State.END, lastPlayer.getState());
        }
    }
}
