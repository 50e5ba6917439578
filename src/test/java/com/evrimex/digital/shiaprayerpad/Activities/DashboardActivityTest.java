/*
 * Robolectric tests of the home screen. Each tile's click must start the activity the table pairs
 * with its view id. A null view passed straight to the click handler must fail with a message that
 * names the parameter. The tap and idle helpers come from ScreenTest.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evrimex.digital.shiaprayerpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest extends ScreenTest {

    @Test
    public void everyTileOpensItsScreen() {
        DashboardActivity home = Robolectric.setupActivity(DashboardActivity.class);
        // Each row pairs a tile's view id with the activity class the next started intent must
        // name. The casts in the loop depend on this Integer, Class order.
        Object[][] tiles = {{R.id.wudu_frame, WuduActivity.class}, {R.id.qibladirection_frame, QiblaFinderActivity.class},
                {R.id.adhan_frame, AdhanActivity.class}, {R.id.iqamatime_frame, IqamaActivity.class},
                {R.id.fajar_frame, FajarActivity.class}, {R.id.dhur_frame, DhurActivity.class},
                {R.id.asr_frame, AsrActivity.class}, {R.id.magrib_frame, MaghribActivity.class},
                {R.id.isha_frame, IshaActivity.class}, {R.id.dua_frame, DuaActivity.class},
                {R.id.surah_frame, SurahActivity.class}, {R.id.menu, MenuActivity.class}};
        for (Object[] tile : tiles) {
            tap(home, (Integer) tile[0]);
            Class<?> screen = (Class<?>) tile[1];
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass
            // checks only the intent its own tap produced.
            assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Building and setting up the target screen checks that it can be created. idle then
            // runs what it posted before the next tap.
            Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class)).setup();
            idle();
        }
    }

    @Test
    public void aClickWithoutViewNamesTheParameter() {
        DashboardActivity home = Robolectric.setupActivity(DashboardActivity.class);
        // The handler must throw NullPointerException, and its message must contain "view".
        NullPointerException e = assertThrows(NullPointerException.class, () -> home.onClick(null));
        assertTrue(e.getMessage().contains("view"));
    }
}
