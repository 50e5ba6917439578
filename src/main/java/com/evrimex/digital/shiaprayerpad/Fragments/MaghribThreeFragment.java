/*
 * Shows nine prayer steps, each with its own audio clip: tapping a step's frame plays that one
 * clip, and tapping the round button plays every clip in order. initUi fills two parallel lists in
 * the same order, so index i pairs a clip with its play icon. All playback goes through the static
 * player field on FajarOneFragment, which MaghribTwoFragment also uses, so each new clip first
 * stops and releases whatever is playing there. previous_clicked remembers which icon shows the
 * pause image so it can be reset to the idle colour when another clip starts. When the arguments'
 * "message" is "autoPlay", the sequence starts as soon as the view is built.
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

/**
 * Acts as its own click listener, so the tap handling for every step frame and for the round
 * button is in onClick.
 */
public class MaghribThreeFragment extends Fragment implements View.OnClickListener {

    private ImageView ic_qiyam_play;
    private ImageView ic_ruku_play;
    private ImageView ic_itidal_play;
    private ImageView ic_sujood_play;
    private ImageView ic_julus_play;
    private ImageView ic_sujood_play_two;
    private ImageView ic_julus_play_two;
    private ImageView ic_salaam_play;
    private ImageView ic_menu_dua_play;
    private FrameLayout ic_qiyam_frame_layout;
    private FrameLayout ic_ruku_frame_layout;
    private FrameLayout ic_itidal_frame_layout;
    private FrameLayout ic_sujood_frame_layout;
    private FrameLayout ic_julus_frame_layout;
    private FrameLayout ic_julus_frame_layout_two;
    private FrameLayout ic_sujood_frame_layout_two;
    private FrameLayout ic_frame_layout_menu_dua;
    private FrameLayout ic_frame_layout_salaam;
    private ImageView ic_red_rounded_qibla;
    /**
     * Index into both lists of the clip the automatic sequence is on. It is set back to 0 on every
     * tap and after the last clip.
     */
    private int count = 0;
    /**
     * Icon most recently switched to the pause image, or null before any clip has played.
     */
    private ImageView previous_clicked = null;
    /**
     * Raw audio resource ids in step order; entry i must belong to the icon at play_images index
     * i.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView> play_images = new ArrayList<>();


    // Plays the steps one after another, starting at the current count.
    private void autoPlay() {
        // Tears down any running clip, whether this fragment or another one started it, and nulls
        // the field so a fresh player is created below.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;
        }
        // Puts the previous step's icon back to its idle look before the next step is marked.
        if (previous_clicked != null)
            previous_clicked.setImageResource(R.color.step_idle);

        // Completion callbacks can arrive after the fragment has left its activity; returning here
        // ends the chain instead of creating a player with no Context.
        if (getActivity() == null) return;
        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Index 8 is the last of the nine clips. For example, when the clip at index 8
                // finishes, count returns to 0 and playback stops; after index 3 finishes, count
                // becomes 4 and autoPlay recurses to play it.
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
        // The icon for the same index is marked, and previous_clicked is set so that the next step
        // can clear it.
        play_images.get(count).setImageResource(R.drawable.pause_icon);
        previous_clicked = play_images.get(count);
    }

    private void initUi(View v) {
        // Clearing first keeps both lists at exactly nine entries that point at the current view's
        // icons when onCreateView runs again.
        namz_steps_sounds.clear();
        play_images.clear();
        // This order fixes the indices used by onClick and autoPlay. Indices 3 and 5 share one
        // clip, so both sujood steps play the same audio.
        namz_steps_sounds.add(R.raw.takbeeraton_auto_begin_new);
        namz_steps_sounds.add(R.raw.standing_auto_new);
        namz_steps_sounds.add(R.raw.itidal_new);
        namz_steps_sounds.add(R.raw.sajda_auto_new);
        namz_steps_sounds.add(R.raw.sitting_auto_new);
        namz_steps_sounds.add(R.raw.sajda_auto_new);
        namz_steps_sounds.add(R.raw.step_julus_two_last);
        namz_steps_sounds.add(R.raw.salaam_auto_new);
        namz_steps_sounds.add(R.raw.menu_dua);


        ic_qiyam_play = v.findViewById(R.id.ic_qiyam_play);
        ic_ruku_play = v.findViewById(R.id.ic_ruku_play);
        ic_itidal_play = v.findViewById(R.id.ic_itidal_play);
        ic_sujood_play = v.findViewById(R.id.ic_sujood_play);
        ic_julus_play = v.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two = v.findViewById(R.id.ic_sujood_play_two);
        ic_julus_play_two = v.findViewById(R.id.ic_julus_play_two);
        ic_salaam_play = v.findViewById(R.id.ic_salaam_play);
        ic_menu_dua_play = v.findViewById(R.id.ic_menu_dua_play);

        // Added in the same order as the sounds above so that the parallel indices line up.
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_julus_play_two);
        play_images.add(ic_salaam_play);
        play_images.add(ic_menu_dua_play);

        // The frames, not the icons, receive taps, and their ids are the cases in onClick.
        ic_qiyam_frame_layout = v.findViewById(R.id.ic_qayam_small_image);
        ic_ruku_frame_layout = v.findViewById(R.id.ic_ruku_small_image);
        ic_itidal_frame_layout = v.findViewById(R.id.ic_itidal_small_image);
        ic_sujood_frame_layout = v.findViewById(R.id.ic_sujood_small_image);
        ic_julus_frame_layout = v.findViewById(R.id.ic_julus_small_image);
        ic_sujood_frame_layout_two = v.findViewById(R.id.ic_sujood_small_image_two);
        ic_julus_frame_layout_two = v.findViewById(R.id.ic_julus_small_image_two);
        ic_frame_layout_salaam = v.findViewById(R.id.ic_salaam_small_image);
        ic_frame_layout_menu_dua = v.findViewById(R.id.ic_menu_small_image);

        ic_qiyam_frame_layout.setOnClickListener(this);
        ic_ruku_frame_layout.setOnClickListener(this);
        ic_itidal_frame_layout.setOnClickListener(this);
        ic_sujood_frame_layout.setOnClickListener(this);
        ic_julus_frame_layout.setOnClickListener(this);
        ic_sujood_frame_layout_two.setOnClickListener(this);
        ic_julus_frame_layout_two.setOnClickListener(this);
        ic_frame_layout_salaam.setOnClickListener(this);
        ic_frame_layout_menu_dua.setOnClickListener(this);


        // The round button starts the automatic sequence through onClick.
        ic_red_rounded_qibla = v.findViewById(R.id.ic_circular_qibla_btn);
        ic_red_rounded_qibla.setOnClickListener(this);

    }

    /**
     * Plays one clip for one step. Unlike autoPlay, it does not advance to the next step when the
     * clip ends.
     */
    private void playOnClick(ImageView btnId, Integer an) {

        // Stops and releases any clip still running, including one in the middle of an automatic
        // sequence, which ends that sequence.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }
        if (previous_clicked != null)
            previous_clicked.setImageResource(R.color.step_idle);

        // The new player replaces the shared field, so the next tap or autoPlay call can find it
        // and release it.
        FajarOneFragment.player = MediaPlayer.create(getActivity(), an);

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                FajarOneFragment.player.stop();
            }
        });


        FajarOneFragment.player.start();
        btnId.setImageResource(R.drawable.pause_icon);
        previous_clicked = btnId;

    }

    @Override
    public void onClick(View v) {
        // Resetting count means the round button always starts from the first step, even after a
        // sequence was interrupted by a tap.
        count = 0;

        // Each frame id maps to a fixed list index; adding a step requires a new entry in both
        // lists and a new case here.
        switch (v.getId()) {

            case R.id.ic_qayam_small_image:
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;

            case R.id.ic_ruku_small_image:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;

            case R.id.ic_itidal_small_image:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;

            case R.id.ic_sujood_small_image:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;

            case R.id.ic_julus_small_image:
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;

            case R.id.ic_sujood_small_image_two:
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;

            case R.id.ic_julus_small_image_two:
                playOnClick(play_images.get(6), namz_steps_sounds.get(6));
                break;
            case R.id.ic_salaam_small_image:
                playOnClick(play_images.get(7), namz_steps_sounds.get(7));
                break;

            case R.id.ic_menu_small_image:
                playOnClick(play_images.get(8), namz_steps_sounds.get(8));
                break;

            case R.id.ic_circular_qibla_btn:
                autoPlay();
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.maghrib_three_fragment, container, false);
        initUi(view);
        // MaghribTwoFragment passes "autoPlay" when its own sequence finishes and "manualPlay"
        // from its next button, so only the first case plays on arrival.
        if(getArguments().getString("message").equals("autoPlay"))
            autoPlay();
        return view;

    }
}
