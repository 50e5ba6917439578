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

import java.util.ArrayList;

/**
 * Plays the eight step clips of this screen, either one per tap or in sequence, and then hands
 * over to MaghribTwoFragment.
 */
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
    private int count = 0;
    private ImageView previous_clicked = null;
    /**
     * Index i of namz_steps_sounds plays while index i of play_images is marked. Both lists must
     * keep the same length and order, because count and onClick index them in parallel.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView> play_images = new ArrayList<>();

    Bundle bundle = new Bundle();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(2131558488, container, false);
        initUi(view);
        // Unlike the Isha screen, auto play starts every time the view is created, whatever the
        // arguments hold.
        autoPlay();
        return view;
    }


    private void autoPlay() {
        // player is a static shared with the other prayer fragments. The running clip is stopped
        // and reset first, so only one clip is ever audible.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;
        }

        if (previous_clicked != null)
            previous_clicked.setImageResource(2131099740);

        // The completion callback can re-enter here after the fragment has left its activity, and
        // a player cannot be created without one.
        if (getActivity() == null)
            return;

        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 7 is the last index of the eight-entry lists. After that clip ends, count
                // returns to 0 and MaghribTwoFragment opens with "autoPlay". Otherwise playback
                // moves on to the next index.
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
        play_images.get(count).setImageResource(2131231177);
        previous_clicked = play_images.get(count);
    }

    private void initUi(View view) {
        namz_steps_sounds.clear();
        play_images.clear();

        // Audio for each prayer step, in play order
        namz_steps_sounds.add(2131820586);
        namz_steps_sounds.add(2131820578);
        namz_steps_sounds.add(2131820580);
        namz_steps_sounds.add(2131820570);
        namz_steps_sounds.add(2131820585);
        namz_steps_sounds.add(2131820586);
        namz_steps_sounds.add(2131820573);
        namz_steps_sounds.add(2131820586);

        ic_takber_play = (ImageView) view.findViewById(2131362241);
        ic_qiyam_play = (ImageView) view.findViewById(2131362226);
        ic_ruku_play = (ImageView) view.findViewById(2131362232);
        ic_itidal_play = (ImageView) view.findViewById(2131362211);
        ic_sujood_play = (ImageView) view.findViewById(2131362237);
        ic_julus_play = (ImageView) view.findViewById(2131362213);
        ic_sujood_play_two = (ImageView) view.findViewById(2131362238);
        ic_qiyam_play_two = (ImageView) view.findViewById(2131362227);

        play_images.add(ic_takber_play);
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_qiyam_play_two);




        ic_takber = (FrameLayout) view.findViewById(2131362240);
        ic_qiyam = (FrameLayout) view.findViewById(2131362225);
        ic_ruku = (FrameLayout) view.findViewById(2131362231);
        ic_itidal = (FrameLayout) view.findViewById(2131362210);
        ic_sujood = (FrameLayout) view.findViewById(2131362236);
        ic_julus = (FrameLayout) view.findViewById(2131362212);
        ic_sujood_two = (FrameLayout) view.findViewById(2131362239);
        ic_qiyam_two = (FrameLayout) view.findViewById(2131362228);

        ic_takber.setOnClickListener(this);
        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_qiyam_two.setOnClickListener(this);

        ic_red_rounded_qibla = (ImageView) view.findViewById(2131362230);
        ic_red_rounded_qibla.setOnClickListener(this);
        ic_next_rakat_btn = (ImageView) view.findViewById(2131362220);
        ic_next_rakat_btn.setOnClickListener(this);


    }


    private void playOnClick(ImageView image, Integer sound_resource_id) {
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }

        if (previous_clicked != null)
            previous_clicked.setImageResource(2131099740);
        FajarOneFragment.player = MediaPlayer.create(getActivity(), sound_resource_id);
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A tapped clip plays alone. Its completion does not advance count.
                FajarOneFragment.player.stop();
            }
        });
        FajarOneFragment.player.start();
        image.setImageResource(2131231177);
        previous_clicked = image;
    }

    @Override
    public void onClick(View view) {
        // Any tap resets the sequence, so the qibla button's auto play starts again from the first
        // step.
        count = 0;
        switch (view.getId()) {
            case 2131362225:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;
            case 2131362231:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;
            case 2131362210:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;
            case 2131362236:
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;
            case 2131362212:
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;
            case 2131362239:
                playOnClick(play_images.get(6), namz_steps_sounds.get(6));
                break;
            case 2131362228:
                playOnClick(play_images.get(7), namz_steps_sounds.get(7));
                break;
            // The cases are not in list order. Each one still maps a frame to the index its image
            // was added at in initUi; the takber frame, for example, maps to 0.
            case 2131362240:
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;
            case 2131362220:
                if (FajarOneFragment.player != null)
                    FajarOneFragment.player.stop();
                // The shared bundle is reused, so this replaces any earlier "autoPlay" message.
                bundle.putString("message", "manualPlay");
                Fragment fragment = new MaghribTwoFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                break;

            case 2131362230:
                autoPlay();
                break;
        }
    }


    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(2131362144, fragment);
        transaction.commit();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void resumeAutoPlay() {
        autoPlay();
    }
}
