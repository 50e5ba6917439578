/*
 * Plays narrated steps for a six-step screen, with six clips and six icons paired by index, all
 * through the shared static FajarOneFragment.player. Unlike the eight-step screen, automatic
 * playback starts only when the arguments carry message "autoPlay". Each completed clip advances
 * count and calls autoPlay again, and after the sixth clip DhurFourFragment opens with "autoPlay".
 * Row taps play a single clip, the round button replays the sequence from step 0, and the next
 * button opens DhurFourFragment with "manualPlay".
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

public class DhurThreeFragment extends Fragment implements View.OnClickListener {
    /**
     * Reused for both transitions; "message" is overwritten each time before the arguments are
     * handed on.
     */
    Bundle bundle = new Bundle();
    private FrameLayout ic_qiyam, ic_ruku, ic_itidal, ic_sujood, ic_julus, ic_sujood_two;
    private ImageView ic_qiyam_play, ic_ruku_play, ic_itidal_play, ic_sujood_play, ic_julus_play, ic_sujood_play_two, ic_red_rounded_qibla, ic_next_rakat_btn;

    /**
     * Position of the current clip in the automatic sequence, valid from 0 to 5; onClick resets it
     * to 0.
     */
    private int count = 0;
    /**
     * Row icon now showing the stop image, restored to the play image whenever another clip
     * starts.
     */
    private ImageView previous_clicked = null;
    /**
     * Index i here matches index i in play_images; indexes 3 and 5 hold the same resource.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView> play_images = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dhur_three, container, false);
        initUi(view);
        // Precondition: the arguments must be set and hold a "message" string, or this line throws
        // NullPointerException. Any value other than "autoPlay", such as "manualPlay", leaves the
        // screen silent until a row or the round button is tapped.
        String check = getArguments().getString("message");
        if (check.equals("autoPlay"))
            autoPlay();
        return view;
    }

    private void initUi(View view) {
        // The lists are fields and survive view recreation, so they are cleared to stay at six
        // entries.
        namz_steps_sounds.clear();
        play_images.clear();
        namz_steps_sounds.add(R.raw.dhuur_qiyam_9_suratul_2nd_rakat);
        namz_steps_sounds.add(R.raw.dhuur_ruku_3_tasbeeha);
        namz_steps_sounds.add(R.raw.dhuur_itidal_4_rabbana_lakal);
        namz_steps_sounds.add(R.raw.dhuur_sujood_5_tasbeeha);
        namz_steps_sounds.add(R.raw.dhuur_takbir_1_suratul_fatiha);
        namz_steps_sounds.add(R.raw.dhuur_sujood_5_tasbeeha);


        // These ids carry the first screen's names, so fragment_dhur_three must define the same
        // ids; otherwise findViewById returns null and the listener calls below fail.
        ic_qiyam_play = view.findViewById(R.id.ic_fragment_dhur_one_qiyam_play);
        ic_ruku_play = view.findViewById(R.id.ic_fragment_dhur_one_ruku_play);
        ic_itidal_play = view.findViewById(R.id.ic_fragment_dhur_one_itidal_play);
        ic_sujood_play = view.findViewById(R.id.ic_fragment_dhur_one_sujood_play);
        ic_julus_play = view.findViewById(R.id.ic_fragment_dhur_one_julus_play);
        ic_sujood_play_two = view.findViewById(R.id.ic_fragment_dhur_one_sujood_two_play);

        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);

        ic_qiyam = view.findViewById(R.id.fragment_dhur_one_ic_item_qiyam);
        ic_ruku = view.findViewById(R.id.fragment_dhur_one_ic_item_ruku);
        ic_itidal = view.findViewById(R.id.fragment_dhur_one_ic_item_itidal);
        ic_sujood = view.findViewById(R.id.fragment_dhur_one_ic_item_sujood);
        ic_julus = view.findViewById(R.id.fragment_dhur_one_ic_item_julus);
        ic_sujood_two = view.findViewById(R.id.fragment_dhur_one_ic_item_sujood_two);

        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);

        ic_red_rounded_qibla = view.findViewById(R.id.fragment_dhur_one_ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);
        ic_next_rakat_btn = view.findViewById(R.id.fragment_dhur_one_ic_next_dhur);
        ic_next_rakat_btn.setOnClickListener(this);
    }

    private void autoPlay() {
        // Releases whatever clip the shared player holds, including one from the previous screen,
        // so two clips never play over each other.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;
        }
        if (previous_clicked != null)
            previous_clicked.setImageResource(R.drawable.ic_play_it);

        // Without an activity there is no Context for MediaPlayer.create, so the chain stops
        // silently.
        if (getActivity() == null) {
            return;
        }
        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Six clips end at index 5. For example, clips 0 to 4 each bump count on
                // completion; clip 5's completion resets count to 0 and moves to DhurFourFragment
                // instead of reading index 6.
                if (count == 5) {
                    count = 0;
                    FajarOneFragment.player.stop();
                    bundle.putString("message", "autoPlay");
                    Fragment fragment = new DhurFourFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                } else {
                    count++;
                    autoPlay();
                }
            }
        });

        FajarOneFragment.player.start();
        // Marks the playing row and records it so the next start can put its play icon back.
        play_images.get(count).setImageResource(R.drawable.ic_stop_it);
        previous_clicked = play_images.get(count);
    }


    @Override
    public void onClick(View view) {
        // Any tap resets the sequence, so the round button replays from the first clip. A row tap
        // releases the running player, which also ends an automatic sequence.
        count = 0;
        switch (view.getId()) {
            case R.id.fragment_dhur_one_ic_item_qiyam:
                // Row-to-index mapping must follow the order the lists are filled in initUi.
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;
            case R.id.fragment_dhur_one_ic_item_ruku:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;
            case R.id.fragment_dhur_one_ic_item_itidal:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;
            case R.id.fragment_dhur_one_ic_item_sujood:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;
            case R.id.fragment_dhur_one_ic_item_julus:
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;
            case R.id.fragment_dhur_one_ic_item_sujood_two:
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;
            case R.id.fragment_dhur_one_ic_red_rounded_qibla:
                autoPlay();
                break;
            case R.id.fragment_dhur_one_ic_next_dhur:
                // The player is only stopped and left in the shared field; the next playback call
                // here releases it before creating a new one.
                if (FajarOneFragment.player != null)
                    FajarOneFragment.player.stop();

                bundle.putString("message", "manualPlay");
                Fragment fragment = new DhurFourFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                break;
        }
    }

    /**
     * Single-clip playback: completion just stops the player and neither advances count nor
     * restores the icon.
     */
    private void playOnClick(ImageView playBtn, Integer stepSound) {
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }
        if (previous_clicked != null)
            previous_clicked.setImageResource(R.drawable.ic_play_it);
        FajarOneFragment.player = MediaPlayer.create(getActivity(), stepSound);
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                FajarOneFragment.player.stop();
            }
        });
        FajarOneFragment.player.start();
        playBtn.setImageResource(R.drawable.ic_stop_it);
        previous_clicked = playBtn;
    }

    /**
     * Replaces the screen in the fragment container without adding a back stack entry.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, someFragment);
        // The swap is queued, not immediate, so this fragment's code keeps running after the call
        // returns.
        transaction.commit();
    }
}
