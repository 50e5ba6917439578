/*
 * Plays an audio guide for a sequence of prayer steps, one sound per step, and highlights the step
 * that is sounding. initUi fills two parallel lists: ten raw sound resources and ten matching
 * indicator images. It also makes this fragment the click listener for each step's frame and for
 * the qibla icon. Tapping a step frame plays only that step through playOnClick. The qibla icon,
 * or a "message" argument of "autoPlay" when the view is created, runs autoPlay, which moves
 * through every step by calling itself again from each sound's completion listener. Both paths
 * share the static player field on FajarOneFragment and release whatever it holds before creating
 * the next one, so one step sounds at a time.
 */
package com.evrimex.digital.shiaprayerpad.Fragments;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evrimex.digital.shiaprayerpad.R;

import java.util.ArrayList;

public class FajarTwoFragment extends Fragment implements View.OnClickListener {
    private FrameLayout ic_qiyam;
    private FrameLayout ic_qanoot;
    private FrameLayout ic_ruku;
    private FrameLayout ic_itidal;
    private FrameLayout ic_sujood;
    private FrameLayout ic_julus;
    private FrameLayout ic_sujood_two;
    private FrameLayout ic_julus_two;
    private FrameLayout ic_salaam;
    private FrameLayout ic_menu_dua;

    private ImageView ic_qiyam_play;
    private ImageView ic_qanoot_play;
    private ImageView ic_ruku_play;
    private ImageView ic_itidal_play;
    private ImageView ic_sujood_play;
    private ImageView ic_julus_play;
    private ImageView ic_sujood_play_two;
    private ImageView ic_salaam_play;
    private ImageView ic_julus_play_two;
    private ImageView ic_menu_dua_play;

    private ImageView ic_red_rounded_qibla;

    /**
     * Index of the step autoPlay is on. It selects both the sound and the indicator from the two
     * lists, runs from 0 to 9 here, and returns to 0 after the last step or on any tap.
     */
    private int count = 0;

    /**
     * Indicator currently shown as playing. Each new playback sets it back to the idle colour
     * before highlighting its own, so at most one step looks active.
     */
    private ImageView previous_clicked = null;


    /**
     * Raw sound resource ids in step order. The same id can appear twice, as the sujood sound does
     * at indexes 4 and 6.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    /**
     * Indicator images in the same order as the sounds, so index i of each list belongs to the
     * same step. onClick and autoPlay both depend on this pairing.
     */
    private ArrayList<ImageView> play_images = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fajar_two, container, false);
        initUi(view);
        // The arguments Bundle and its "message" string are read without a null check, so the
        // creator of this fragment must supply both. The value "autoPlay" starts the full sequence
        // from the first step as soon as the view is built.
        if (getArguments().getString("message").equals("autoPlay")) {
            autoPlay();
        }
        return view;
    }

    private void initUi(View view) {
        // Clearing first matters when onCreateView runs again on the same fragment instance.
        // Without it, indexes 0 to 9 would still point at the previous view's images instead of
        // the new ones.
        namz_steps_sounds.clear();
        play_images.clear();
        namz_steps_sounds.add(R.raw.step_qiyam);
        namz_steps_sounds.add(R.raw.step_qanoot);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_julus_two_last);
        namz_steps_sounds.add(R.raw.step_salaam);
        namz_steps_sounds.add(R.raw.step_dua_fajar);
        //open uis references ,
        ic_qiyam_play = view.findViewById(R.id.ic_qiyam_play);
        ic_qanoot_play = view.findViewById(R.id.ic_qanoot_play);
        ic_ruku_play = view.findViewById(R.id.ic_ruku_play);
        ic_itidal_play = view.findViewById(R.id.ic_itidal_play);
        ic_sujood_play = view.findViewById(R.id.ic_sujood_play);
        ic_julus_play = view.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two = view.findViewById(R.id.ic_sujood_play_two);
        ic_salaam_play = view.findViewById(R.id.ic_salaam_play);
        ic_julus_play_two = view.findViewById(R.id.ic_julus_play_two);
        ic_menu_dua_play = view.findViewById(R.id.ic_menu_dua_play);

        // Added in step order rather than field order. The second julus indicator comes before the
        // salaam one, so indexes 7 and 8 line up with the julus and salaam sounds.
        play_images.add(ic_qiyam_play);
        play_images.add(ic_qanoot_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_julus_play_two);
        play_images.add(ic_salaam_play);
        play_images.add(ic_menu_dua_play);

        ic_qiyam = view.findViewById(R.id.ic_qiyam);
        ic_qanoot = view.findViewById(R.id.ic_qanoot);
        ic_ruku = view.findViewById(R.id.ic_ruku);
        ic_itidal = view.findViewById(R.id.ic_itidal);
        ic_sujood = view.findViewById(R.id.ic_sujood);
        ic_julus = view.findViewById(R.id.ic_julus);
        ic_sujood_two = view.findViewById(R.id.ic_sujood_two);
        ic_julus_two = view.findViewById(R.id.ic_julus_two);
        ic_salaam = view.findViewById(R.id.ic_salaam);
        ic_menu_dua = view.findViewById(R.id.ic_menu_dua);

        ic_qiyam.setOnClickListener(this);
        ic_qanoot.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_julus_two.setOnClickListener(this);
        ic_salaam.setOnClickListener(this);
        ic_menu_dua.setOnClickListener(this);

        ic_red_rounded_qibla = view.findViewById(R.id.ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every tap resets count, so the qibla icon always starts the sequence from the first step
        // rather than resuming where an earlier run stopped.
        count = 0;
        switch (v.getId()) {
            case R.id.ic_qiyam:
                // play qiyam
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;

            case R.id.ic_qanoot:
                // play qanoot
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;
            case R.id.ic_ruku:
                // play ruku
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;
            case R.id.ic_itidal:
                // play itidal
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;
            case R.id.ic_sujood:
                // play sujood
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;
            case R.id.ic_julus:
                // play julus
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;
            case R.id.ic_sujood_two:
                // play  again sujood
                playOnClick(play_images.get(6), namz_steps_sounds.get(6));
                break;
            case R.id.ic_julus_two:
                // play julus
                playOnClick(play_images.get(7), namz_steps_sounds.get(7));
                break;
            case R.id.ic_salaam:
                // play Salaam
                playOnClick(play_images.get(8), namz_steps_sounds.get(8));
                break;
            case R.id.ic_menu_dua:
                // play the dua after namaz
                playOnClick(play_images.get(9), namz_steps_sounds.get(9));
                break;
            // The qibla icon plays every step in turn instead of a single one.
            case R.id.ic_red_rounded_qibla:
                autoPlay();
                break;
        }
    }

    private void playOnClick(ImageView view, Integer sound_res) {
        // Stopping the shared player before its sound ends also cuts off a running autoPlay
        // sequence, because that player's completion listener no longer gets to advance count.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }
        if (previous_clicked != null) {
            previous_clicked.setImageResource(R.color.step_idle);
        }
        // The player is kept in a static field on FajarOneFragment, which the other step fragments
        // also use. Whichever fragment plays next can therefore stop this sound before starting
        // its own.
        FajarOneFragment.player = MediaPlayer.create(getActivity(), sound_res);
        // A single tap plays one step only. On completion the player is just stopped and left in
        // the field, and the next playback releases it.
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                FajarOneFragment.player.stop();
            }
        });
        FajarOneFragment.player.start();
        // Remembered so that the next playback can return this indicator to idle.
        view.setImageResource(R.drawable.step_playing);
        previous_clicked = view;
    }

    // plays the steps one after another, starting at count
    private void autoPlay() {
        // Each step builds a fresh player and stops, resets and releases the old one first, so the
        // step that just finished is freed before the next one begins.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            // Clearing the field covers the early return below. If it is taken, later code finds
            // null instead of a player that has already been released.
            FajarOneFragment.player = null;
        }
        if (previous_clicked != null) {
            previous_clicked.setImageResource(R.color.step_idle);
        }
        // If the fragment is no longer attached to an activity, the sequence ends here with
        // nothing playing and no step highlighted.
        if (getActivity() == null) {
            return;
        }
        // Worked sequence: count 0 plays the qiyam sound and lights index 0. Its completion sets
        // count to 1 and calls autoPlay, which releases that player, dims index 0 and plays qanoot
        // at index 1, and so on through the list.
        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 9 is the last index of the ten steps and must match the list size. After the
                // closing dua finishes, count goes back to 0 and nothing more is started.
                if (count == 9) {
                    count = 0;
                    FajarOneFragment.player.stop();
                } else {
                    count++;
                    autoPlay();
                }

            }
        });
        FajarOneFragment.player.start();
        play_images.get(count).setImageResource(R.drawable.step_playing);
        previous_clicked = play_images.get(count);
    }
}
