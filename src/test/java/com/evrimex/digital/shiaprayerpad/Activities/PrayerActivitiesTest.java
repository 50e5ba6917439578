/*
 * Tests the prayer screens, each of which shows its steps as fragments in R.id.fragment. A tapped
 * step tile ends the previous recording, plays its own and shows a playing marker. A next button
 * swaps in the following fragment, back goes to an earlier fragment or finishes the activity, and
 * the qibla button plays a step sequence in order. All screens use the static
 * FajarOneFragment.player. ScreenTest clears it before each test, and lastPlayer holds the newest
 * player's shadow.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrimex.digital.shiaprayerpad.Fragments.DhurFourFragment;
import com.evrimex.digital.shiaprayerpad.Fragments.FajarOneFragment;
import com.evrimex.digital.shiaprayerpad.Fragments.FajarTwoFragment;
import com.evrimex.digital.shiaprayerpad.Fragments.IshaFourFragment;
import com.evrimex.digital.shiaprayerpad.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PrayerActivitiesTest extends ScreenTest {
    /**
     * STEP is the playing marker shown by most step tiles. QIYAM and QIYAM_LATER are the qiyam
     * recordings several rows of the table below expect.
     */
    private static final int STEP = R.drawable.step_playing, QIYAM = R.raw.step_qiyam, QIYAM_LATER = R.raw.step_qiyam_later;

    /**
     * Names the fragment currently in the step container. Callers compare it with a step name plus
     * "Fragment".
     */
    private static String step(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment).getClass().getSimpleName();
    }

    /** Per screen: step name, qiyam tile, its marker, its sound, the playing marker, the next button (0: last). */
    @Test
    public void eachStepScreenPlaysATappedStepAndOpensTheNextByItsButton() {
        // fl and iv are the qiyam tile and marker ids in most step layouts. The other rows give
        // their own tile, marker and next-button ids.
        int fl = R.id.ic_qiyam, iv = R.id.ic_qiyam_play;
        // In each prayer, row 0 holds the activity class and the rows after it are steps in the
        // order the next buttons reach them. A 0 in the last column marks the last step, where no
        // next button is tapped.
        Object[][][] prayers = {
                {{FajarActivity.class}, {"FajarOne", fl, iv, QIYAM, STEP, R.id.ic_next_rakat_btn},
                        {"FajarTwo", fl, iv, QIYAM, STEP, 0}},
                {{AsrActivity.class}, {"AsrOne", R.id.qiyamFL, R.id.qiyamIV, R.raw.rak3a, R.drawable.pause, R.id.rightArrowIV},
                        {"AsrTwo", fl, iv, QIYAM, STEP, R.id.ic_next_rakat_btn},
                        {"AsrThree", R.id.qiyamFL, R.id.qiyamIV, R.raw.nneya, R.drawable.pause, R.id.rightArrowIV},
                        {"AsrFour", fl, iv, QIYAM_LATER, STEP, 0}},
                {{DhurActivity.class}, {"DhurOne", R.id.fragment_dhur_one_ic_item_qiyam, R.id.ic_fragment_dhur_one_qiyam_play,
                        R.raw.dhuur_qiyam_2_qunut, R.drawable.ic_stop_it, R.id.fragment_dhur_one_ic_next_dhur},
                        {"DhurTwo", fl, iv, QIYAM, STEP, R.id.ic_next_rakat_btn},
                        {"DhurThree", R.id.fragment_dhur_one_ic_item_qiyam, R.id.ic_fragment_dhur_one_qiyam_play,
                                R.raw.dhuur_qiyam_9_suratul_2nd_rakat, R.drawable.ic_stop_it, R.id.fragment_dhur_one_ic_next_dhur},
                        {"DhurFour", fl, iv, QIYAM_LATER, STEP, 0}},
                {{MaghribActivity.class}, {"MaghribOne", fl, iv, QIYAM, STEP, R.id.ic_next_rakat_btn},
                        {"MaghribTwo", R.id.ic_qayam_small_image, iv, R.raw.second_rakat_auto_new, R.drawable.pause_icon, R.id.ic_next_rakat_btn},
                        {"MaghribThree", R.id.ic_qayam_small_image, iv, R.raw.takbeeraton_auto_begin_new, R.drawable.pause_icon, 0}},
                {{IshaActivity.class}, {"IshaOne", fl, iv, QIYAM, STEP, R.id.btn_next},
                        {"IshaTwo", fl, iv, QIYAM, STEP, R.id.ic_next_rakat_btn},
                        {"IshaThree", fl, iv, QIYAM_LATER, STEP, R.id.btn_next},
                        {"IshaFour", fl, iv, QIYAM_LATER, STEP, 0}}};
        for (Object[][] prayer : prayers) {
            AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(
                    ((Class<?>) prayer[0][0]).asSubclass(Activity.class)).setup().get();
            // Draining the looper lets the first fragment attach before its name is read.
            idle();
            for (int i = 1; i < prayer.length; i++) {
                Object[] screen = prayer[i];
                assertEquals(screen[0] + "Fragment", step(activity));
                // The player created before the tap must be released by the tap. This holds
                // whether that player came from setup or from the previous step.
                ShadowMediaPlayer before = lastPlayer;
                tap(activity, (Integer) screen[1]);
                assertEquals(screen[0].toString(), ShadowMediaPlayer.State.END, before.getState());
                assertPlaying((Integer) screen[3]);
                assertEquals(screen[0].toString(), (int) screen[4], shown(activity, (Integer) screen[2]));
                if ((Integer) screen[5] != 0) {
                    tap(activity, (Integer) screen[5]);
                    // After the next button, the shared static player must not be playing.
                    assertFalse(FajarOneFragment.player.isPlaying());
                }
            }
        }
    }

    @Test
    public void qiblaButtonPlaysEveryStepInOrderThenGoesOnToTheNextStepScreen() {
        FajarActivity fajar = Robolectric.setupActivity(FajarActivity.class);
        idle();
        // A single step is tapped first, yet the qibla button's sequence below still starts from
        // takbir, not from ruku.
        tap(fajar, R.id.ic_ruku);
        tap(fajar, R.id.ic_red_rounded_qibla);
        // sounds[i] and markers[i] pair each recording with the marker that must show STEP while
        // it plays. step_takber is heard three times: first, with the julus marker, and with the
        // second qiyam marker.
        int[] sounds = {R.raw.step_takber, QIYAM, R.raw.step_ruku, R.raw.step_itidal, R.raw.step_sujood, R.raw.step_takber,
                R.raw.step_sujood_two_first, R.raw.step_takber};
        int[] markers = {R.id.ic_takber_play, R.id.ic_qiyam_play, R.id.ic_ruku_play, R.id.ic_itidal_play,
                R.id.ic_sujood_play, R.id.ic_julus_play, R.id.ic_sujood_play_two, R.id.ic_qiyam_play_two};
        for (int i = 0; i < sounds.length; i++) {
            assertPlaying(sounds[i]);
            assertEquals(STEP, shown(fajar, markers[i]));
            // (i + 7) % 8 is the previous step, wrapping around to the last. At i = 0 it checks
            // markers[7], and at i = 3 it checks markers[2]; that marker must be back to
            // step_idle.
            assertEquals(R.color.step_idle, shown(fajar, markers[(i + 7) % 8]));
            ShadowMediaPlayer step = lastPlayer;
            // Each step's recording must be released once it ends, before the next step's
            // recording plays.
            playOut();
            assertEquals(ShadowMediaPlayer.State.END, step.getState());
        }
        // After the eighth recording ends, the screen shows FajarTwoFragment and plays its qiyam
        // without a tap.
        assertEquals("FajarTwoFragment", step(fajar));
        assertPlaying(QIYAM);
        assertEquals(STEP, shown(fajar, R.id.ic_qiyam_play));
    }

    @Test
    public void backGoesOneStepEarlierAndLeavesFromTheFirst() {
        IshaActivity isha = Robolectric.setupActivity(IshaActivity.class);
        // Setting fragmentClass and then calling showFragment jumps straight to the fourth step.
        isha.fragmentClass = IshaFourFragment.class;
        isha.showFragment();
        idle();
        // Starting a recording first lets the loop check what each back press does to the player.
        tap(isha, R.id.ic_qiyam);
        for (String earlier : new String[]{"IshaThree", "IshaTwo", "IshaOne"}) {
            tap(isha, R.id.back);
            assertEquals(earlier + "Fragment", step(isha));
            // The player must be stopped after backing to the third and second steps, and playing
            // again once the first step is shown.
            assertEquals(earlier.equals("IshaOne"), FajarOneFragment.player.isPlaying());
        }
        assertFalse(isha.isFinishing());
        // From the first step, back finishes the activity instead of changing the fragment.
        tap(isha, R.id.back);
        assertTrue(isha.isFinishing());
    }

    @Test
    public void fajarBackGoesStraightToTheFirstStep() {
        FajarActivity fajar = Robolectric.setupActivity(FajarActivity.class);
        fajar.fragmentClass = FajarTwoFragment.class;
        fajar.showFragment();
        idle();
        // From the second step, one back press shows the first step.
        tap(fajar, R.id.back);
        assertEquals("FajarOneFragment", step(fajar));
    }

    @Test
    public void pauseStopsTheSharedPlayerAndDestroyReleasesIt() {
        ActivityController<MaghribActivity> controller = Robolectric.buildActivity(MaghribActivity.class).setup();
        idle();
        // Setting up Maghrib starts the shared player with no tap.
        assertTrue(FajarOneFragment.player.isPlaying());
        controller.pause();
        assertFalse(FajarOneFragment.player.isPlaying());
        controller.stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, lastPlayer.getState());
        // Destroy must both release the player and set the static field back to null.
        assertNull(FajarOneFragment.player);
    }

    @Test
    public void aStepScreenShownAgainMarksTheStepsOnScreen() {
        DhurActivity dhur = Robolectric.setupActivity(DhurActivity.class);
        // This same fragment instance, with "manualPlay" as its "message" argument, is committed
        // into the container twice. The tap afterwards checks that the marker still updates on the
        // second showing.
        DhurFourFragment four = new DhurFourFragment();
        Bundle arguments = new Bundle();
        arguments.putString("message", "manualPlay");
        four.setArguments(arguments);
        for (int shown = 0; shown < 2; shown++) {
            dhur.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, four).commit();
            idle();
        }
        tap(dhur, R.id.ic_qiyam);
        assertEquals(STEP, shown(dhur, R.id.ic_qiyam_play));
    }

    @Test
    public void menuClearsTheTaskForTheMenu() {
        DhurActivity dhur = Robolectric.setupActivity(DhurActivity.class);
        tap(dhur, R.id.menu);
        Intent menu = shadowOf(dhur).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so the menu starts in a fresh task
        // with the prayer screen cleared out of it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, menu.getFlags());
    }
}
