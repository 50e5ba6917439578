/*
 * Plays an eight-step audio walkthrough for one screen of a prayer and highlights the matching
 * step icon while each clip plays. initUi fills two parallel lists that pair each step's sound
 * resource with its play indicator by index, and both the tap handler and the auto-play chain look
 * steps up by that shared index. Audio goes through the static player field on FajarOneFragment,
 * so each start first stops and releases whatever clip that field holds, even one started by
 * another screen. When auto-play finishes the last step, or the next button is tapped, the
 * container is swapped for IshaTwoFragment with a message naming the mode to continue in.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evrimex.digital.shiaprayerpad.R;

import java.util.ArrayList;

public class IshaOneFragment extends Fragment implements View.OnClickListener {


    /**
     * Tappable step areas; onClick maps each one to a fixed index of the two lists.
     */
    private FrameLayout ic_takber, ic_qiyam, ic_ruku, ic_itidal,
            ic_qiyam_two, ic_sujood, ic_julus, ic_sujood_two;

    private ImageView ic_takber_play, ic_qiyam_play, ic_ruku_play, ic_itidal_play,
            ic_sujood_play, ic_julus_play, ic_sujood_play_two, ic_qiyam_play_two;

    /**
     * The indicator last set to the playing drawable, reset to the idle colour before another step
     * is highlighted; null until the first step plays.
     */
    private ImageView ic_red_rounded_qibla, ic_next_rakat_btn,previous_clicked=null;

    /**
     * Index of the step auto-play is on, from 0 to 7; it points into both lists and decides when
     * auto-play hands over to the next screen.
     */
    private int count = 0;

    /**
     * Sound resource ids in step order; index i plays with play_images index i, so both lists must
     * keep the same length and order.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView> play_images = new ArrayList<>();
    /**
     * Arguments for the next fragment; its single message key is overwritten on each hand-off.
     */
    Bundle bundle = new Bundle();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_isha_one, container, false);

        // initUi must run first, since autoPlay reads the lists it fills.
        initUi(v);
        // This screen starts auto-play on every creation, with no argument check, beginning at
        // count, which is 0 on a fresh instance.
        autoPlay();

        return v;
    }

    private void initUi(View v) {
        // The fields outlive the view, so clearing first keeps each list at eight entries if the
        // view is created again for the same instance.
        namz_steps_sounds.clear();
        play_images.clear();
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_qiyam);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        // Indices 5 and 7 reuse the takbir clip, while their indicators are the julus and second
        // qiyam icons.
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood_two_first);
        namz_steps_sounds.add(R.raw.step_takber);

        ic_takber_play = (ImageView) v.findViewById(R.id.ic_takber_play);
        ic_qiyam_play = (ImageView) v.findViewById(R.id.ic_qiyam_play);
        ic_ruku_play = (ImageView) v.findViewById(R.id.ic_ruku_play);
        ic_itidal_play = (ImageView) v.findViewById(R.id.ic_itidal_play);
        ic_sujood_play = (ImageView) v.findViewById(R.id.ic_sujood_play);
        ic_julus_play = (ImageView) v.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two = (ImageView) v.findViewById(R.id.ic_sujood_play_two);
        ic_qiyam_play_two = (ImageView) v.findViewById(R.id.ic_qiyam_play_two);

        // Added in the same order as the sounds above, so index i here highlights the step whose
        // clip sits at index i.
        play_images.add(ic_takber_play);
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_qiyam_play_two);


        ic_takber = (FrameLayout) v.findViewById(R.id.ic_takber);
        ic_qiyam = (FrameLayout) v.findViewById(R.id.ic_qiyam);
        ic_ruku = (FrameLayout) v.findViewById(R.id.ic_ruku);
        ic_itidal = (FrameLayout) v.findViewById(R.id.ic_itidal);
        ic_sujood = (FrameLayout) v.findViewById(R.id.ic_sujood);
        ic_julus = (FrameLayout) v.findViewById(R.id.ic_julus);
        ic_sujood_two = (FrameLayout) v.findViewById(R.id.ic_sujood_two);
        ic_qiyam_two = (FrameLayout) v.findViewById(R.id.ic_qiyam_two);

        ic_takber.setOnClickListener(this);
        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_qiyam_two.setOnClickListener(this);

        ic_red_rounded_qibla = (ImageView) v.findViewById(R.id.ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);

        ic_next_rakat_btn = (ImageView) v.findViewById(R.id.btn_next);
        ic_next_rakat_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any tap resets the auto-play position, so a later tap on the qibla icon restarts the
        // sequence from step 0.
        count = 0;
        // Each area maps to a fixed index; for example ic_julus picks index 5, pairing the julus
        // indicator with the step_takber clip.
        switch (v.getId()) {
            case R.id.ic_qiyam:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;
            case R.id.ic_itidal:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;
            case R.id.ic_ruku:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;
            case R.id.ic_takber:
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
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
            case R.id.ic_red_rounded_qibla:
                autoPlay();
                break;
            case R.id.btn_next:
                nextRakatManual();
                break;
        }
    }

    /**
     * Plays one step once with no chaining: the completion listener only stops the player, so no
     * further step follows.
     */
    private void playOnClick(ImageView tempImage,Integer tempSound) {

        // Frees the clip held in the shared static field before replacing it, so the old clip does
        // not keep playing under the new one.
        if(FajarOneFragment.player!=null) {
            FajarOneFragment.player.stop();

            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }

        if(previous_clicked!=null)
            previous_clicked.setImageResource(R.color.step_idle);

        FajarOneFragment.player = MediaPlayer.create(getActivity(), tempSound);

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                FajarOneFragment.player.stop();
            }
        });

        FajarOneFragment.player.start();
        tempImage.setImageResource(R.drawable.step_playing);


        previous_clicked=tempImage;
    }

    private void autoPlay() {
        if(FajarOneFragment.player!=null) {
            FajarOneFragment.player.stop();

            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            // Clearing the field means that if the early return below is taken, the shared field
            // holds no released player.
            FajarOneFragment.player = null;
        }

        if(previous_clicked!=null)
            previous_clicked.setImageResource(R.color.step_idle);

        // With the fragment detached there is no context to create a player, so the chain stops
        // here.
        if(getActivity()==null) {return;}
        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Index 7 is the last of eight steps: after the clip at count 6 ends, count
                // becomes 7 and one more step plays; when that one ends, this branch resets count
                // and hands over to IshaTwoFragment in auto-play mode.
                if(count==7){
                    count=0;
                    FajarOneFragment.player.stop();
                    bundle.putString("message","autoPlay");
                    Fragment fragment = new IshaTwoFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                } else {
                    count = count+1;
                    // Runs from the completion callback after the earlier autoPlay call has
                    // returned, so steps advance without nesting calls.
                    autoPlay();
                }
            }
        });
        FajarOneFragment.player.start();

        // Marks the step now sounding and records it so the next call can return it to idle.
        play_images.get(count).setImageResource(R.drawable.step_playing);
        previous_clicked=play_images.get(count);
    }

    /**
     * Stops the current clip and moves on with the manualPlay message instead of autoPlay.
     */
    private void nextRakatManual() {
        if (FajarOneFragment.player!=null) {
            FajarOneFragment.player.stop();
        }
        bundle.putString("message","manualPlay");
        Fragment fragment = new IshaTwoFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    public void replaceFragment(Fragment fragment)
    {
        // Uses the manager this fragment is attached to; commit schedules the replacement rather
        // than running it at once.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever fragment currently fills the fragment container.
        fragmentTransaction.replace(R.id.fragment, fragment);
        fragmentTransaction.commit();
    }
}
