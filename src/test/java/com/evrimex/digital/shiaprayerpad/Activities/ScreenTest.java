/*
 * Base class for the screen tests. Before each test it gives every media source a one-second
 * length, stores the shadow of each new player in lastPlayer, and clears the static
 * FajarOneFragment.player so no player carries over. The static helpers click a view and drain the
 * main looper, read which resource an ImageView shows, and collect views by id. assertPlaying
 * checks only the newest player, so a test that needs an older one must keep its own reference
 * first.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evrimex.digital.shiaprayerpad.Fragments.FajarOneFragment;

import org.junit.Before;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host's media, the player last created, and taps on the screen. */
abstract class ScreenTest {
    ShadowMediaPlayer lastPlayer;

    @Before
    public void hostMedia() {
        // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay, which is what
        // playOut's 1000 ms idle is matched to.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> lastPlayer = shadow);
        FajarOneFragment.player = null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the playing recording (1 s) run to its end. */
    static void playOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static int shown(Activity activity, int id) {
        return shown((ImageView) activity.findViewById(id));
    }

    static int shown(ImageView view) {
        // This only gives a meaningful id for drawables created from a resource. Callers compare
        // it with R.drawable or R.color values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    void assertPlaying(int sound) {
        assertEquals(sound, lastPlayer.getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer.getState());
    }

    /** The views with this id under root, in screen order. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // The root itself can match. The walk is depth-first, so a parent comes before any matches
        // nested inside it.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }
}
