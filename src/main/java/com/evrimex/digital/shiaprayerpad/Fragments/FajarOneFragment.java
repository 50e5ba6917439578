/*
 * Presents the first rakat as eight step tiles and starts autoplay as soon as its view is created,
 * playing each step's sound in order and marking its indicator. Tapping a tile plays only that
 * step, and the qibla button restarts the sequence from the first step. After step 7 finishes, or
 * when the next-rakat button is pressed, the screen is replaced with FajarTwoFragment. The
 * "message" argument it passes tells the next screen whether to continue automatically. It owns
 * the static player field that DhurTwoFragment also drives, so one MediaPlayer reference is shared
 * across these screens.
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

public class FajarOneFragment extends Fragment implements View.OnClickListener {


    /**
     * A static player outlives any single fragment instance. Every screen stops and releases it
     * before creating a new one, so only one step sound is referenced at a time.
     */
    public static MediaPlayer player;

    /**
     * FrameLayouts receive taps. The *_play ImageViews are the indicators whose image switches
     * between idle and playing.
     */
    private FrameLayout ic_takber,ic_qiyam,ic_ruku,ic_itidal,ic_sujood,ic_julus,ic_sujood_two,ic_qiyam_two;
    private ImageView ic_red_rounded_qibla,ic_next_rakat_btn;
    private ImageView ic_takber_play,ic_qiyam_play,ic_ruku_play,ic_itidal_play,ic_sujood_play,ic_julus_play,ic_sujood_play_two, ic_qiyam_play_two;
    /**
     * Autoplay position from 0 to 7 into both lists. A click resets it to 0, and so does the end
     * of the last step.
     */
    private int count =0;
    private ImageView previous_clicked = null;
    /**
     * Parallel to play_images by index and eight entries long. autoPlay's count == 7 check depends
     * on that length.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView>play_images = new ArrayList<>();
    Bundle bundle = new Bundle();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fajar_one, container, false);
        /*Initializing UI stuff */
        initUi(view);
        /*Autoplay triggered as soon as view is created, ( prayers starts automatically )*/
        autoPlay();
        return view;
    }

    private void initUi(View v) {
        // Prevents duplicate entries if the view is rebuilt for the same instance, keeping indices
        // 0–7 tied to the current views.
        namz_steps_sounds.clear();
        play_images.clear();
        /*initializing Arraylist with sound ids*/
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_qiyam);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood_two_first);
        namz_steps_sounds.add(R.raw.step_takber);

        /*fetching imageviews of blinkers*/
        ic_takber_play = v.findViewById(R.id.ic_takber_play);
        ic_qiyam_play = v.findViewById(R.id.ic_qiyam_play);
        ic_ruku_play  = v.findViewById(R.id.ic_ruku_play);
        ic_itidal_play  = v.findViewById(R.id.ic_itidal_play);
        ic_sujood_play  = v.findViewById(R.id.ic_sujood_play);
        ic_julus_play  = v.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two  = v.findViewById(R.id.ic_sujood_play_two);
        ic_qiyam_play_two  = v.findViewById(R.id.ic_qiyam_play_two);

        /*adding blinkers to their Array*/
        play_images.add(ic_takber_play);
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_qiyam_play_two);

        /*Fetching frame layouts*/
        ic_takber = v.findViewById(R.id.ic_takber);
        ic_qiyam = v.findViewById(R.id.ic_qiyam);
        ic_ruku = v.findViewById(R.id.ic_ruku);
        ic_itidal = v.findViewById(R.id.ic_itidal);
        ic_sujood = v.findViewById(R.id.ic_sujood);
        ic_julus = v.findViewById(R.id.ic_julus);
        ic_sujood_two = v.findViewById(R.id.ic_sujood_two);
        ic_qiyam_two = v.findViewById(R.id.ic_qiyam_two);

        // All eight tiles and both buttons share onClick, which branches on the view ID.
        ic_takber.setOnClickListener(this);
        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_qiyam_two.setOnClickListener(this);
        /*Fetching red rounded qibla that starts auto play*/
        ic_red_rounded_qibla = v.findViewById(R.id.ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);
        ic_next_rakat_btn = v.findViewById(R.id.ic_next_rakat_btn); ic_next_rakat_btn.setOnClickListener(this);

    }

    /**
     *
     * @param img_play : View on which OnClick occurs
     * @param mediaSound : Sound attatched to this view at specific index in namz_steps_sounds ArrayList
     */
    private void playOnClick (ImageView img_play, Integer mediaSound){
        // Frees any sound already playing, including one started by another fragment through the
        // shared static field.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
        }
        if (previous_clicked != null) {
            previous_clicked.setImageResource(R.color.step_idle);
        }

        // Prepared by create(), so it is ready to start. Its listener only stops, so a manual tap
        // ends an autoplay chain whose player was just released.
        player = MediaPlayer.create(getActivity(), mediaSound);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player.stop();
            }
        });
        player.start();
        img_play.setImageResource(R.drawable.step_playing);
        // Remembered so the next play resets this indicator to idle.
        previous_clicked = img_play;

    }


    /**
     * Takes clicks from user and calls playOnclick method for playing
     */
    @Override
    public void onClick(View v) {

        // Makes a following qibla press restart from step 0.
        count = 0;
        switch (v.getId()){
            case R.id.ic_takber:
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));

                break;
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
            case R.id.ic_red_rounded_qibla:
               autoPlay ();

                break;

            case R.id.ic_next_rakat_btn:

                // Stops the current sound before leaving, so it does not continue over
                // FajarTwoFragment.
                if (player != null) {
                    player.stop();
                }
                // Marks this as a manual move, in contrast to the "autoPlay" value sent after the
                // last autoplayed step.
                bundle.putString("message", "manualPlay");
                Fragment fragment = new FajarTwoFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);

                break;

        }

    }


    /**
     * When Red Color Circular button is pressed
     * It will play MP one by one linearly throught the screen
     * Just like auto pilot mode
     */
    private void autoPlay() {
        // Each call plays the step at count, and the completion listener calls autoPlay again with
        // count + 1. Nulling player keeps later stop() calls off a released instance.
        if (player != null) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }

        if (previous_clicked != null) {
            previous_clicked.setImageResource(R.color.step_idle);
        }

        // Once the fragment is detached, the chain stops here without navigating.
        if (getActivity() == null) {
            return;
        }

        // Trace: count 0 plays step_takber, count 1 plays step_qiyam, and so on up to count 7,
        // which plays step_takber again.
        player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 7 is the last index of the eight-step lists. Anything lower advances to the next
                // step.
                if (count == 7) {
                    // last step reached, continue with the next rakat
                    count = 0;
                    player.stop();
                    bundle.putString("message", "autoPlay");
                    Fragment fragment = new FajarTwoFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                } else {
                    count++;
                    autoPlay();
                }
            }
        });
        player.start();
        play_images.get(count).setImageResource(R.drawable.step_playing);
        previous_clicked = play_images.get(count);
    }


    public void replaceFragment(Fragment fragment) {
        // Replaces the contents of the R.id.fragment container. The commit is applied
        // asynchronously.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }

}
