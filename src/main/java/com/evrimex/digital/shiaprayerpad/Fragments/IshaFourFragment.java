/*
 * Plays an audio guide for a nine-step prayer sequence and highlights the step that is sounding.
 * initUi builds a list of raw sounds and a matching list of indicator images, both indexed by
 * step. It then makes this fragment the click listener for each step frame and for the qibla icon.
 * A step tap plays that single sound, while the qibla icon, or an "autoPlay" argument at view
 * creation, runs autoPlay, which restarts itself from each completion listener until the last
 * step. Playback goes through the static player field on FajarOneFragment, which is released
 * before each new player is created.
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

public class IshaFourFragment extends Fragment implements View.OnClickListener {
    private FrameLayout ic_qiyam;
    private FrameLayout ic_ruku;
    private FrameLayout ic_itidal;
    private FrameLayout ic_sujood;
    private FrameLayout ic_julus;
    private FrameLayout ic_sujood_two;
    private FrameLayout ic_julus_two;
    private FrameLayout ic_salaam;
    private FrameLayout ic_menu_dua;

    private ImageView ic_qiyam_play;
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
     * Current step for autoPlay. It ranges from 0 to 8 here and indexes both lists at once.
     */
    private int count = 0;

    /**
     * The indicator last set to the playing image, returned to the idle colour when the next
     * playback begins.
     */
    private ImageView previous_clicked = null;


    /**
     * Sound ids in step order. The sujood sound fills both index 3 and index 5, one per
     * prostration.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    /**
     * Indicators in the same order as the sounds, so one index selects both a step's sound and its
     * image.
     */
    private ArrayList<ImageView> play_images = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_isha_four, container, false);
        initUi(view);
        // Arguments and their "message" key are read directly, so they must be present. "autoPlay"
        // begins the sequence from step 0 immediately.
        if (getArguments().getString("message").equals("autoPlay")) {
            autoPlay();
        }
        return view;
    }

    private void initUi(View view) {
        // Clearing prevents a second onCreateView on this instance from appending nine more
        // entries, which would leave indexes 0 to 8 pointing at the old view's images.
        namz_steps_sounds.clear();
        play_images.clear();
        namz_steps_sounds.add(R.raw.step_qiyam_later);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_julus_two_last);
        namz_steps_sounds.add(R.raw.step_salaam);
        namz_steps_sounds.add(R.raw.step_dua_isha);
        ic_qiyam_play = view.findViewById(R.id.ic_qiyam_play);
        ic_ruku_play = view.findViewById(R.id.ic_ruku_play);
        ic_itidal_play = view.findViewById(R.id.ic_itidal_play);
        ic_sujood_play = view.findViewById(R.id.ic_sujood_play);
        ic_julus_play = view.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two = view.findViewById(R.id.ic_sujood_play_two);
        ic_julus_play_two = view.findViewById(R.id.ic_julus_play_two);
        ic_salaam_play = view.findViewById(R.id.ic_salaam_play);
        ic_menu_dua_play = view.findViewById(R.id.ic_menu_dua_play);

        // The order here, not the field declarations, sets the indexes: the second julus is 6 and
        // salaam is 7, matching their sounds.
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_julus_play_two);
        play_images.add(ic_salaam_play);
        play_images.add(ic_menu_dua_play);

        ic_qiyam = view.findViewById(R.id.ic_qiyam);
        ic_ruku = view.findViewById(R.id.ic_ruku);
        ic_itidal = view.findViewById(R.id.ic_itidal);
        ic_sujood = view.findViewById(R.id.ic_sujood);
        ic_julus = view.findViewById(R.id.ic_julus);
        ic_sujood_two = view.findViewById(R.id.ic_sujood_two);
        ic_julus_two = view.findViewById(R.id.ic_julus_two);
        ic_salaam = view.findViewById(R.id.ic_salaam);
        ic_menu_dua = view.findViewById(R.id.ic_menu_dua);

        ic_qiyam.setOnClickListener(this);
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
        // Resetting here means the qibla icon always starts the run from the first step.
        count = 0;
        switch (v.getId()) {
            case R.id.ic_qiyam:
                // play qiyam
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;
            case R.id.ic_ruku:
                // play ruku
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;
            case R.id.ic_itidal:
                // play itidal
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;
            case R.id.ic_sujood:
                // play sujood
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;
            case R.id.ic_julus:
                // play julus
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;
            case R.id.ic_sujood_two:
                // play  again sujood
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;
            case R.id.ic_julus_two:
                // play julus
                playOnClick(play_images.get(6), namz_steps_sounds.get(6));
                break;
            case R.id.ic_salaam:
                // play Salaam
                playOnClick(play_images.get(7), namz_steps_sounds.get(7));
                break;
            case R.id.ic_menu_dua:
                // play the dua after namaz
                playOnClick(play_images.get(8), namz_steps_sounds.get(8));
                break;
            // Starts the whole sequence rather than one step.
            case R.id.ic_red_rounded_qibla:
                autoPlay();
                break;
        }
    }

    private void playOnClick(ImageView view, Integer sound_res) {
        // The shared player may still hold a sound from this or another fragment. Stopping and
        // releasing it keeps two sounds from overlapping.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }
        if (previous_clicked != null) {
            previous_clicked.setImageResource(R.color.step_idle);
        }
        // Replaces the shared static player, so any other fragment using that field stops this
        // sound the next time it plays.
        FajarOneFragment.player = MediaPlayer.create(getActivity(), sound_res);
        // A tapped step does not lead on to the next one; its player is only stopped when the
        // sound ends.
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                FajarOneFragment.player.stop();
            }
        });
        FajarOneFragment.player.start();
        // The highlighted indicator is stored so the next playback can dim it.
        view.setImageResource(R.drawable.step_playing);
        previous_clicked = view;
    }

    // plays the steps one after another, starting at count
    private void autoPlay() {
        // Runs again for every step. The previous step's player is stopped, reset and released
        // here before the next is created.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            // Left null so that, if the activity check below returns, no code touches the released
            // player again.
            FajarOneFragment.player = null;
        }
        if (previous_clicked != null) {
            previous_clicked.setImageResource(R.color.step_idle);
        }

        // When the fragment is detached, the sequence stops here quietly.
        if (getActivity() == null) {
            return;
        }
        // Worked sequence: count 7 plays the salaam sound and lights index 7. Its completion
        // raises count to 8 and plays the Isha dua at index 8, and that completion ends the run.
        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // 8 is the final index of the nine steps and must follow any change in list size.
                // Reaching it resets count to 0 and stops without starting another step.
                if (count == 8) {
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
