/*
 * Plays a six-step audio walkthrough for a later screen of the prayer and marks each step's icon
 * while its clip sounds. initUi fills a list of sound resources and a list of play indicators in
 * the same order, and onClick, playOnClick and autoPlay all address a step by its position in
 * both. Playback shares the static player on FajarOneFragment with the other screens, so each
 * start stops and releases whatever that field holds. Auto-play starts on creation only when the
 * arguments ask for it, and it ends by replacing this fragment with IshaFourFragment, which the
 * next button also does.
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

public class IshaThreeFragment extends Fragment implements View.OnClickListener {


    private FrameLayout ic_qiyam, ic_ruku, ic_itidal,
             ic_sujood, ic_julus, ic_sujood_two;

    private ImageView ic_qiyam_play, ic_ruku_play, ic_itidal_play,
            ic_sujood_play, ic_julus_play, ic_sujood_play_two;

    /**
     * previous_clicked is the indicator last shown as playing, reset to idle before another step
     * is marked; null until a step plays.
     */
    private ImageView ic_red_rounded_qibla, ic_next_rakat_btn,previous_clicked=null;

    /**
     * Auto-play position from 0 to 5, shared as an index into both lists.
     */
    private int count = 0;

    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView> play_images = new ArrayList<>();
    /**
     * Reused for the hand-off to IshaFourFragment; its message key is overwritten each time.
     */
    Bundle bundle = new Bundle();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_isha_three, container, false);

        initUi(v);
        // Only the autoPlay message starts playback; with manualPlay the screen stays silent until
        // a step or the qibla icon is tapped. The arguments must be set with a message key before
        // this fragment is shown.
        if(getArguments().getString("message").equals("autoPlay")){
            autoPlay();
        }

        return v;
    }

    private void initUi(View v) {
        // Clearing keeps each list at six entries if the view is rebuilt for the same instance.
        namz_steps_sounds.clear();
        play_images.clear();

        namz_steps_sounds.add(R.raw.step_qiyam_later);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        // Index 4, the julus indicator, plays the takbir clip, and index 5 reuses the sujood clip
        // for the second prostration.
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood);

        ic_qiyam_play = (ImageView) v.findViewById(R.id.ic_qiyam_play);
        ic_ruku_play = (ImageView) v.findViewById(R.id.ic_ruku_play);
        ic_itidal_play = (ImageView) v.findViewById(R.id.ic_itidal_play);
        ic_sujood_play = (ImageView) v.findViewById(R.id.ic_sujood_play);
        ic_julus_play = (ImageView) v.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two = (ImageView) v.findViewById(R.id.ic_sujood_play_two);

        // Same order as the sounds above; index i highlights the step whose clip is at index i.
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);

        ic_qiyam = (FrameLayout) v.findViewById(R.id.ic_qiyam);
        ic_ruku = (FrameLayout) v.findViewById(R.id.ic_ruku);
        ic_itidal = (FrameLayout) v.findViewById(R.id.ic_itidal);
        ic_sujood = (FrameLayout) v.findViewById(R.id.ic_sujood);
        ic_julus = (FrameLayout) v.findViewById(R.id.ic_julus);
        ic_sujood_two = (FrameLayout) v.findViewById(R.id.ic_sujood_two);

        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);

        ic_red_rounded_qibla = (ImageView) v.findViewById(R.id.ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);

        ic_next_rakat_btn = (ImageView) v.findViewById(R.id.btn_next);
        ic_next_rakat_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Resetting here means the qibla icon always restarts auto-play from the first step after
        // any tap.
        count = 0;
        // Each step area maps to a fixed index; for example ic_sujood_two selects index 5 for both
        // the indicator and the clip.
        switch (v.getId()) {
            case R.id.ic_qiyam:
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;
            case R.id.ic_itidal:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;
            case R.id.ic_ruku:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;


            case R.id.ic_sujood:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;
            case R.id.ic_julus:
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;
            case R.id.ic_sujood_two:
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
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
     * Plays a single step once; its completion listener only stops the player, so nothing follows
     * it.
     */
    private void playOnClick(ImageView tempImage,Integer tempSound) {

        // Frees whatever clip the shared field holds, even one started by another screen, before
        // creating the new one.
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

    /**
     * Plays the step at count, then on completion advances count and calls itself, releasing the
     * finished player at the top of each call.
     */
    private void autoPlay() {
        if(FajarOneFragment.player!=null) {
            FajarOneFragment.player.stop();

            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            // Nulled so that an early return below does not leave a released player in the shared
            // field.
            FajarOneFragment.player = null;
        }

        if(previous_clicked!=null)
            previous_clicked.setImageResource(R.color.step_idle);

        // Without an attached activity there is no context for MediaPlayer.create, so the chain
        // ends here.
        if(getActivity()==null) {return;}
        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Index 5 is the last of six steps: after the clip at count 4 ends, count becomes
                // 5 and the second sujood plays; when it ends, count resets and IshaFourFragment
                // takes over in auto-play mode.
                if(count==5){
                    count=0;
                    FajarOneFragment.player.stop();
                    bundle.putString("message","autoPlay");
                    Fragment fragment = new IshaFourFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                } else {
                    count = count+1;
                    autoPlay();
                }
            }
        });
        FajarOneFragment.player.start();

        // Marks the step now playing and remembers it for the next reset.
        play_images.get(count).setImageResource(R.drawable.step_playing);
        previous_clicked=play_images.get(count);
    }

    /**
     * Stops the clip and passes manualPlay so the next screen is told not to auto-play.
     */
    private void nextRakatManual() {
        if (FajarOneFragment.player!=null) {
            FajarOneFragment.player.stop();
        }
        bundle.putString("message","manualPlay");
        Fragment fragment = new IshaFourFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment);
    }

    public void replaceFragment(Fragment fragment)
    {
        // Swaps the fragment container through the attached fragment manager; commit schedules the
        // swap rather than doing it at once.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, fragment);
        fragmentTransaction.commit();
    }
}
