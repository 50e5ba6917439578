/*
 * Plays the recorded audio for the eight steps of a prayer unit, either one step when its frame is
 * tapped or all steps in a row, and then hands the container over to AsrTwoFragment. initUi fills
 * two parallel lists, sound resource ids and play icons, whose positions line up, so index i of
 * one belongs to index i of the other. autoPlay walks those lists with the count field as cursor
 * and calls itself again from each completion callback, while playOnClick plays a single entry.
 * All playback goes through the static FajarOneFragment.player, so each start first tears down
 * whatever player is there, and previous_clicked remembers which icon shows the pause image so it
 * can be reset.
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

public class AsrOneFragment extends Fragment implements View.OnClickListener {

    private ImageView
            ic_takber_play,
            ic_qiyam_play,
            ic_ruku_play,
            ic_itidal_play,
            ic_sujood_play,
            ic_julus_play,
            ic_sujood_play_two,
            ic_qiyam_play_two,
            ic_red_rounded_qibla,
            ic_next_rakat_btn;

    private FrameLayout
            ic_takber,
            ic_qiyam,
            ic_ruku,
            ic_itidal,
            ic_sujood,
            ic_julus,
            ic_sujood_two,
            ic_qiyam_two;

    /**
     * One Bundle is reused for every navigation, and only its "message" entry is overwritten with
     * "autoPlay" or "manualPlay" before it goes to the next fragment.
     */
    Bundle bundle = new Bundle();

    /**
     * Cursor into namz_steps_sounds and play_images during autoPlay; it runs 0 to 7 here and is
     * set back to 0 by any click and at the end of a full run.
     */
    private int count = 0;

    /**
     * The icon currently showing the pause image, or null before anything has played; it is
     * switched back to the play colour before another icon is marked.
     */
    private ImageView previous_clicked = null;

    /**
     * Raw audio resource ids, one per step, in playing order.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();

    /**
     * Play icons in the same order as namz_steps_sounds, so both lists must keep equal length and
     * matching positions.
     */
    private ArrayList<ImageView> play_images = new ArrayList<>();


    private void initUi(View view) {
        // Clearing first keeps each list at eight entries if onCreateView runs again on this
        // instance; appending a second set would shift nothing but grow the lists past the indexes
        // used below.
        namz_steps_sounds.clear();
        play_images.clear();

        namz_steps_sounds.add(R.raw.takber);
        namz_steps_sounds.add(R.raw.rak3a);
        namz_steps_sounds.add(R.raw.roko3);
        namz_steps_sounds.add(R.raw.entedal);
        namz_steps_sounds.add(R.raw.sajda);
        // The takber sound is used at positions 0, 5 and 7, so the step index, not the sound id,
        // decides which icon gets marked.
        namz_steps_sounds.add(R.raw.takber);
        namz_steps_sounds.add(R.raw.julos);
        namz_steps_sounds.add(R.raw.takber);




        ic_takber_play = view.findViewById(R.id.takberIV);
        ic_qiyam_play = view.findViewById(R.id.qiyamIV);
        ic_ruku_play = view.findViewById(R.id.rukuIV);
        ic_itidal_play = view.findViewById(R.id.itidalIV);
        ic_sujood_play = view.findViewById(R.id.sujoodIV);
        ic_julus_play = view.findViewById(R.id.julusIV);
        ic_sujood_play_two = view.findViewById(R.id.sujoodTwoIV);
        ic_qiyam_play_two = view.findViewById(R.id.qiyamTwoIV);

        // Order must match the sound list above: for example entry 4 pairs sujoodIV with sajda and
        // entry 7 pairs qiyamTwoIV with the last takber.
        play_images.add(ic_takber_play);
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_qiyam_play_two);


        ic_takber = view.findViewById(R.id.takberFL);
        ic_qiyam = view.findViewById(R.id.qiyamFL);
        ic_ruku = view.findViewById(R.id.rukuFL);
        ic_itidal = view.findViewById(R.id.itidalFL);
        ic_sujood = view.findViewById(R.id.sujoodFL);
        ic_julus = view.findViewById(R.id.julusFL);
        ic_sujood_two = view.findViewById(R.id.sujoodTwoFL);
        ic_qiyam_two = view.findViewById(R.id.qiyamTwoFL);

        // The frames, not the icons, receive taps; onClick tells them apart by view id.
        ic_takber.setOnClickListener(this);
        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_qiyam_two.setOnClickListener(this);

        ic_red_rounded_qibla = view.findViewById(R.id.red_rounded_qiblaIV);
        ic_red_rounded_qibla.setOnClickListener(this);


        ic_next_rakat_btn = view.findViewById(R.id.rightArrowIV);
        ic_next_rakat_btn.setOnClickListener(this);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_asr_one, container, false);

        initUi(root);

        // Playback starts as soon as the view exists, from the step held in count, which is 0 for
        // a new instance.
        autoPlay();

        return root;
    }

    @Override
    public void onClick(View view) {

        // Resetting the cursor first means the qibla button always restarts the sequence at step
        // 0, even after a run was cut short.
        count = 0;

        switch (view.getId())
        {
            case R.id.takberFL:
                // Each case passes the same index into both lists, so the tapped step's icon and
                // sound stay paired.
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;

            case R.id.qiyamFL:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;

            case R.id.rukuFL:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;

            case R.id.itidalFL:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;

            case R.id.sujoodFL:
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;

            case R.id.julusFL:
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;

            case R.id.sujoodTwoFL:
                playOnClick(play_images.get(6), namz_steps_sounds.get(6));
                break;

            case R.id.qiyamTwoFL:
                playOnClick(play_images.get(7), namz_steps_sounds.get(7));
                break;

            case R.id.red_rounded_qiblaIV:
                autoPlay();
                break;

            case R.id.rightArrowIV:

                if (FajarOneFragment.player != null)
                {
                    FajarOneFragment.player.stop();
                }

                // The bundle tells the next fragment that the user moved on by hand rather than by
                // the sequence finishing.
                bundle.putString("message", "manualPlay");
                Fragment fragment = new AsrTwoFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);



                break;
        }

    }

    /**
     * Plays one step's sound once and marks its icon with the pause image; its completion listener
     * only stops the player, so nothing advances to the next step.
     */
    private void playOnClick(final ImageView clicked, Integer sound)
    {
        // Whatever shared player exists, from this screen or another, is stopped and released so
        // its sound ends before the new one starts.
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


        // MediaPlayer.create returns an already prepared player for the raw resource, which is why
        // start can follow directly.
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
     * Plays namz_steps_sounds[count] and chains through its completion listener. Example: count 0
     * plays takber and marks icon 0; on completion count becomes 1, this method runs again,
     * releases that player, restores icon 0 and plays rak3a on icon 1, and so on until the sound
     * at index 7 ends and AsrTwoFragment takes over.
     */
    private void autoPlay()
    {
        if (FajarOneFragment.player != null)
        {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            // Nulling the field means a later check will not touch a released player if this
            // method returns early below.
            FajarOneFragment.player = null;
        }

        if (this.previous_clicked != null)
        {
            this.previous_clicked.setImageResource(R.color.play);
        }
        // Without an attached activity there is no context for MediaPlayer.create, so the chain
        // ends here with no player left.
        if (getActivity() == null)
        {
            return;
        }

        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // 7 is the last index of the eight-entry lists; changing the number of steps means
                // changing this value as well.
                if (count == 7)
                {
                    // Reset so a later autoPlay on the same instance begins at the first step
                    // again.
                    count = 0;

                    FajarOneFragment.player.stop();


                    bundle.putString("message", "autoPlay");
                    Fragment fragment = new AsrTwoFragment();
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


        // The icon is chosen with the same count as the sound, keeping the highlight on the step
        // being heard.
        play_images.get(count).setImageResource(R.drawable.pause);

        this.previous_clicked = play_images.get(count);


    }

    /**
     * Swaps the content of the R.id.fragment container for the given fragment, removing this one;
     * nothing is added to the back stack.
     */
    public void replaceFragment(Fragment someFragment)
    {
        FragmentTransaction transition = getFragmentManager().beginTransaction();
        transition.replace(R.id.fragment, someFragment);
        transition.commit();
    }

}
