/*
 * Plays the audio guide for the first rakat of a prayer, starting automatically as soon as its
 * view is created. Sound resources and play icons sit in two index-aligned eight-entry lists.
 * autoPlay plays the entry at count, and each completion callback advances count until step 7
 * ends; MaghribTwoFragment then replaces this one with autoPlay. Tapping a step frame plays only
 * that entry through playOnClick, and the next-rakat button moves on in manual mode. All playback
 * goes through the static player on FajarOneFragment, which is released before each new clip so
 * only one sounds at a time.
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
import androidx.fragment.app.FragmentTransaction;

import com.evrimex.digital.shiaprayerpad.R;

import java.util.ArrayList;

public class MaghribOneFragment extends Fragment implements View.OnClickListener {


    private ImageView ic_itidal_play;
    private ImageView ic_julus_play;
    private ImageView ic_next_rakat_btn;
    private ImageView ic_qiyam_play;
    private ImageView ic_qiyam_play_two;
    private ImageView ic_red_rounded_qibla;
    private ImageView ic_ruku_play;
    private ImageView ic_sujood_play;
    private ImageView ic_sujood_play_two;
    private ImageView ic_takber_play;
    private FrameLayout ic_itidal;
    private FrameLayout ic_julus;
    private FrameLayout ic_qiyam;
    private FrameLayout ic_qiyam_two;
    private FrameLayout ic_ruku;
    private FrameLayout ic_sujood;
    private FrameLayout ic_sujood_two;
    private FrameLayout ic_takber;
    /**
     * Index of the step autoPlay plays next, shared by both lists; its range is 0 to 7.
     */
    private int count = 0;
    /**
     * Icon currently showing the playing drawable; it is reset to step_idle before another icon is
     * highlighted.
     */
    private ImageView previous_clicked = null;
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView> play_images = new ArrayList<>();

    /**
     * Reused for each navigation; its message key is overwritten with autoPlay or manualPlay
     * before being handed to MaghribTwoFragment.
     */
    Bundle bundle = new Bundle();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maghrib_one, container, false);
        initUi(view);
        // This screen reads no arguments and always begins playback on creation, provided an
        // activity is attached when autoPlay checks.
        autoPlay();
        return view;
    }


    private void autoPlay() {
        // Releases any clip on the shared player, including one from another fragment, and nulls
        // it so no released player is reused.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;
        }

        if (previous_clicked != null)
            previous_clicked.setImageResource(R.color.step_idle);

        // With no activity there is no context to create a player, so nothing plays and no icon is
        // highlighted.
        if (getActivity() == null)
            return;

        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // After the eighth clip (index 7) count resets to 0 and MaghribTwoFragment takes
                // over in auto mode. Otherwise, for example after index 4, count becomes 5 and
                // autoPlay starts that clip.
                if (getCount() == 7) {
                    setCount(0);
                    FajarOneFragment.player.stop();
                    bundle.putString("message", "autoPlay");
                    Fragment fragment = new MaghribTwoFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                } else {
                    setCount(getCount() + 1);
                    resumeAutoPlay();
                }
            }
        });
        FajarOneFragment.player.start();
        // The icon and sound share the index, which keeps the highlight on the step being heard.
        play_images.get(count).setImageResource(R.drawable.step_playing);
        previous_clicked = play_images.get(count);
    }

    private void initUi(View view) {
        // Emptying the lists first keeps them at eight entries if the view is rebuilt, so indices
        // 0 to 7 stay valid.
        namz_steps_sounds.clear();
        play_images.clear();

        // Audio for each prayer step, in play order
        namz_steps_sounds.add(R.raw.step_takber);
        // The takber clip sits at indices 0, 5 and 7, so several icons play the same audio.
        namz_steps_sounds.add(R.raw.step_qiyam);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood_two_first);
        namz_steps_sounds.add(R.raw.step_takber);

        ic_takber_play = view.findViewById(R.id.ic_takber_play);
        ic_qiyam_play = view.findViewById(R.id.ic_qiyam_play);
        ic_ruku_play = view.findViewById(R.id.ic_ruku_play);
        ic_itidal_play = view.findViewById(R.id.ic_itidal_play);
        ic_sujood_play = view.findViewById(R.id.ic_sujood_play);
        ic_julus_play = view.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two = view.findViewById(R.id.ic_sujood_play_two);
        ic_qiyam_play_two = view.findViewById(R.id.ic_qiyam_play_two);

        // The icon order must mirror the sound order above, since both lists are read with the
        // same index.
        play_images.add(ic_takber_play);
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_qiyam_play_two);




        ic_takber = view.findViewById(R.id.ic_takber);
        ic_qiyam = view.findViewById(R.id.ic_qiyam);
        ic_ruku = view.findViewById(R.id.ic_ruku);
        ic_itidal = view.findViewById(R.id.ic_itidal);
        ic_sujood = view.findViewById(R.id.ic_sujood);
        ic_julus = view.findViewById(R.id.ic_julus);
        ic_sujood_two = view.findViewById(R.id.ic_sujood_two);
        ic_qiyam_two = view.findViewById(R.id.ic_qiyam_two);

        // Taps land on the step frames; onClick turns each frame id into the matching list index.
        ic_takber.setOnClickListener(this);
        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_qiyam_two.setOnClickListener(this);

        // The qibla icon restarts auto play from count, and the next-rakat button leaves without
        // playing.
        ic_red_rounded_qibla = view.findViewById(R.id.ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);
        ic_next_rakat_btn = view.findViewById(R.id.ic_next_rakat_btn);
        ic_next_rakat_btn.setOnClickListener(this);


    }


    /**
     * Plays a single clip with no chaining; the previous player is released and then replaced
     * straight away.
     */
    private void playOnClick(ImageView image, Integer sound_resource_id) {
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }

        if (previous_clicked != null)
            previous_clicked.setImageResource(R.color.step_idle);
        FajarOneFragment.player = MediaPlayer.create(getActivity(), sound_resource_id);
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stopping here ends playback without moving to any later step.
                FajarOneFragment.player.stop();
            }
        });
        FajarOneFragment.player.start();
        image.setImageResource(R.drawable.step_playing);
        previous_clicked = image;
    }

    @Override
    public void onClick(View view) {
        // Resetting count on every tap makes a later auto play start from the first step.
        count = 0;
        switch (view.getId()) {
            case R.id.ic_qiyam:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;
            case R.id.ic_ruku:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;
            case R.id.ic_itidal:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;
            case R.id.ic_sujood:
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;
            case R.id.ic_julus:
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;
            case R.id.ic_sujood_two:
                playOnClick(play_images.get(6), namz_steps_sounds.get(6));
                break;
            case R.id.ic_qiyam_two:
                playOnClick(play_images.get(7), namz_steps_sounds.get(7));
                break;
            // The takber frame maps to index 0 even though it is checked last; only the index
            // pairing matters, not the order of the cases.
            case R.id.ic_takber:
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;
            // Stops audio so it does not carry over, and passes manualPlay so MaghribTwoFragment
            // waits for a tap.
            case R.id.ic_next_rakat_btn:
                if (FajarOneFragment.player != null)
                    FajarOneFragment.player.stop();
                bundle.putString("message", "manualPlay");
                Fragment fragment = new MaghribTwoFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                break;

            case R.id.ic_red_rounded_qibla:
                autoPlay();
                break;
        }
    }


    /**
     * Replaces whatever fragment occupies R.id.fragment and commits without a back stack entry.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Runs from the completion callback once count has moved on, to play the next clip.
     */
    public void resumeAutoPlay() {
        autoPlay();
    }
}
