/*
 * Plays the recorded audio for the six steps of a prayer unit, one step on tap or all of them in
 * sequence, and then moves the container on to AsrFourFragment. Sound ids and play icons sit in
 * two parallel lists filled by initUi, and the count field indexes both during the automatic run.
 * The sequence only starts on its own when the fragment's arguments carry the message "autoPlay";
 * otherwise the screen waits for a tap. Playback shares the static FajarOneFragment.player with
 * other screens, so each new sound first tears down the existing player.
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

public class AsrThreeFragment extends Fragment implements View.OnClickListener {

    /**
     * Reused for each navigation; only its "message" entry changes between "autoPlay" and
     * "manualPlay".
     */
    Bundle bundle = new Bundle();

    /**
     * Cursor for autoPlay over both lists, here from 0 to 5.
     */
    private int count = 0;

    private ImageView
            ic_qiyam_play,
            ic_ruku_play,
            ic_itidal_play,
            ic_sujood_play,
            ic_julus_play,
            ic_sujood_play_two,
            ic_red_rounded_qibla,
            ic_next_rakat_btn;

    private FrameLayout
            ic_qiyam,
            ic_ruku,
            ic_itidal,
            ic_sujood,
            ic_julus,
            ic_sujood_two;

    private ImageView previous_clicked = null;

    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();

    private ArrayList<ImageView> play_images = new ArrayList<>();


    private void initUi(View view) {
        // Clearing keeps both lists at six entries if the view is built again for this instance.
        namz_steps_sounds.clear();
        play_images.clear();

        namz_steps_sounds.add(R.raw.nneya);
        namz_steps_sounds.add(R.raw.roko3);
        namz_steps_sounds.add(R.raw.entedal);
        namz_steps_sounds.add(R.raw.sajda);
        // The takber sound at index 4 belongs to the julus icon, sitting between the two sajda
        // entries.
        namz_steps_sounds.add(R.raw.takber);
        namz_steps_sounds.add(R.raw.sajda);



        ic_qiyam_play = view.findViewById(R.id.qiyamIV);
        ic_ruku_play = view.findViewById(R.id.rukuIV);
        ic_itidal_play = view.findViewById(R.id.itidalIV);
        ic_sujood_play = view.findViewById(R.id.sujoodIV);
        ic_julus_play = view.findViewById(R.id.julusIV);
        ic_sujood_play_two = view.findViewById(R.id.sujoodTwoIV);

        // Must stay in the same order as the sounds above, since every lookup uses one index for
        // both lists.
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);


        ic_qiyam = view.findViewById(R.id.qiyamFL);
        ic_ruku = view.findViewById(R.id.rukuFL);
        ic_itidal = view.findViewById(R.id.itidalFL);
        ic_sujood = view.findViewById(R.id.sujoodFL);
        ic_julus = view.findViewById(R.id.julusFL);
        ic_sujood_two = view.findViewById(R.id.sujoodTwoFL);

        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);


        ic_red_rounded_qibla = view.findViewById(R.id.red_rounded_qiblaIV);
        ic_red_rounded_qibla.setOnClickListener(this);


        ic_next_rakat_btn = view.findViewById(R.id.rightArrowIV);
        ic_next_rakat_btn.setOnClickListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_asr_three, container, false);

        initUi(root);

        // The arguments must hold a "message" string before the view is created; any value other
        // than "autoPlay", such as "manualPlay", leaves playback idle until a tap.
        if (getArguments().getString("message").equals("autoPlay"))
        {
            autoPlay();
        }

        return root;
    }

    @Override
    public void onClick(View view) {

        // With the cursor at 0, the qibla button always restarts the sequence from the first step.
        count = 0;

        switch (view.getId())
        {
            case R.id.qiyamFL:
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;

            case R.id.rukuFL:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;

            case R.id.itidalFL:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;

            case R.id.sujoodFL:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;

            case R.id.julusFL:
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;

            case R.id.sujoodTwoFL:
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;

            case R.id.red_rounded_qiblaIV:
                autoPlay();
                break;

            case R.id.rightArrowIV:

                // The current sound is halted before leaving, and the bundle marks the move as
                // manual.
                if (FajarOneFragment.player != null)
                {
                    FajarOneFragment.player.stop();
                }

                bundle.putString("message", "manualPlay");
                Fragment fragment = new AsrFourFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                break;
        }

    }

    /**
     * Plays a single step once; its completion only stops the player and never advances to another
     * step.
     */
    private void playOnClick(final ImageView clicked, Integer sound)
    {
        // Ends any sound already playing through the shared player before a new one is created.
        if (FajarOneFragment.player != null)
        {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }

        if (this.previous_clicked != null)
        {
            this.previous_clicked.setImageResource(R.color.play);
        }


        // The player returned here is already prepared, so start below needs no prepare call.
        FajarOneFragment.player = MediaPlayer.create(getActivity(), sound);

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                FajarOneFragment.player.stop();

            }
        });


        FajarOneFragment.player.start();

        clicked.setImageResource(R.drawable.pause);

        this.previous_clicked = clicked;
    }

    /**
     * Plays the sound at count, marks its icon, and on completion either steps to count + 1 by
     * calling itself again or, after index 5, opens AsrFourFragment. Example: count 0 plays nneya
     * on the qiyam icon, count 3 plays sajda on the sujood icon, count 5 plays sajda on the second
     * sujood icon and then hands over.
     */
    private void autoPlay()
    {
        if (FajarOneFragment.player != null)
        {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            // Cleared so the field does not point at a released player if the method returns at
            // the activity check.
            FajarOneFragment.player = null;
        }

        if (this.previous_clicked != null)
        {
            this.previous_clicked.setImageResource(R.color.play);
        }
        // A detached fragment has no context for MediaPlayer.create, so the chain stops here.
        if (getActivity() == null)
        {
            return;
        }

        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // 5 is the last index of the six-entry lists and must follow any change to the
                // number of steps.
                if (count == 5)
                {
                    count = 0;

                    FajarOneFragment.player.stop();


                    // Passing "autoPlay" marks that the move came from the finished sequence
                    // rather than the arrow button.
                    bundle.putString("message", "autoPlay");
                    Fragment fragment = new AsrFourFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);

                }
                else
                {
                    count++;
                    autoPlay();
                }

            }
        });

        FajarOneFragment.player.start();


        // Marks the same step whose sound just started, using the unchanged count.
        play_images.get(count).setImageResource(R.drawable.pause);

        this.previous_clicked = play_images.get(count);

    }

    /**
     * Replaces whatever is in the fragment container, including this fragment, with the given one.
     */
    public void replaceFragment(Fragment someFragment)
    {
        // commit schedules the replacement on the fragment manager rather than running it at once.
        FragmentTransaction transition = getFragmentManager().beginTransaction();
        transition.replace(R.id.fragment, someFragment);
        transition.commit();
    }

}
