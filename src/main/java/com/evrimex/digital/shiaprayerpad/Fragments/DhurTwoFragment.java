/*
 * Shows one rakat as eight step tiles and plays the recorded sound for each step, marking that
 * step's indicator image as playing. A tile click plays just its own step, while autoplay runs
 * steps 0 to 7 in order, starting each next step from the previous sound's completion callback.
 * After step 7 it replaces itself with DhurThreeFragment and passes "autoPlay" on. The "message"
 * argument read in onCreateView decides whether autoplay starts at once. All playback goes through
 * the static FajarOneFragment.player, so starting any step first stops and releases whatever sound
 * another screen left running.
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

public class DhurTwoFragment extends Fragment implements View.OnClickListener {


    /**
     * One Bundle instance is reused for every navigation. Each navigation overwrites "message"
     * before handing the bundle to the new fragment as its arguments.
     */
    Bundle bundle = new Bundle();
    /**
     * The FrameLayouts are the tap targets. The matching *_play ImageViews are the indicators that
     * show which step is sounding.
     */
    private FrameLayout ic_qiyam,ic_qanoot,ic_ruku,ic_itidal,ic_sujood,ic_julus,ic_sujood_two,ic_julus_two;
    private ImageView ic_red_rounded_qibla,ic_next_rakat_btn;
    private ImageView ic_qiyam_play,ic_qanoot_play,ic_ruku_play,ic_itidal_play,ic_sujood_play,ic_julus_play,ic_sujood_play_two, ic_julus_play_two;
    /**
     * Index of the current autoplay step into both lists, from 0 to 7. It is reset to 0 on any
     * click and after the last step.
     */
    private int count =0;
    /**
     * Indicator currently marked as playing. It is set back to idle before another indicator is
     * marked, so at most one shows as playing.
     */
    private ImageView previous_clicked = null;
    /**
     * Parallel to play_images: entry i of this list is the sound for indicator i. Both hold eight
     * entries, which the count == 7 check in autoPlay relies on.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView>play_images = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dhur_two, container, false);
        /*Initializing UI stuff */
        initUi(view);
        // Requires arguments carrying a "message" string. Only "autoPlay" starts the sequence; any
        // other value leaves the screen idle until a tap.
        if (getArguments().getString("message").equals("autoPlay")){
            autoPlay();
        }
        return view;
    }

    private void initUi(View v) {
        // Clearing keeps each list at eight entries if the view is created again for the same
        // fragment instance. Without it, indices 0–7 would still point at the old views.
        namz_steps_sounds.clear();
        play_images.clear();
        /*initializing Arraylist with sound ids*/
        namz_steps_sounds.add(R.raw.step_qiyam);
        namz_steps_sounds.add(R.raw.step_qanoot);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_julus_two);

        /*fetching imageviews of blinkers*/
        ic_qiyam_play = v.findViewById(R.id.ic_qiyam_play);
        ic_qanoot_play = v.findViewById(R.id.ic_qanoot_play);
        ic_ruku_play  = v.findViewById(R.id.ic_ruku_play);
        ic_itidal_play  = v.findViewById(R.id.ic_itidal_play);
        ic_sujood_play  = v.findViewById(R.id.ic_sujood_play);
        ic_julus_play  = v.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two  = v.findViewById(R.id.ic_sujood_play_two);
        ic_julus_play_two  = v.findViewById(R.id.ic_julus_play_two);

        /*adding blinkers to their Array*/
        play_images.add(ic_qiyam_play);
        play_images.add(ic_qanoot_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_julus_play_two);

        ic_qiyam = v.findViewById(R.id.ic_qiyam);
        ic_qanoot = v.findViewById(R.id.ic_qanoot);
        ic_ruku = v.findViewById(R.id.ic_ruku);
        ic_itidal = v.findViewById(R.id.ic_itidal);
        ic_sujood = v.findViewById(R.id.ic_sujood);
        ic_julus = v.findViewById(R.id.ic_julus);
        ic_sujood_two = v.findViewById(R.id.ic_sujood_two);
        ic_julus_two = v.findViewById(R.id.ic_julus_two);

        // Every tile and both buttons route to onClick, which tells them apart by view ID.
        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_julus_two.setOnClickListener(this);
        ic_qanoot.setOnClickListener(this);
        ic_red_rounded_qibla = v.findViewById(R.id.ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);
        ic_next_rakat_btn = v.findViewById(R.id.ic_next_rakat_btn); ic_next_rakat_btn.setOnClickListener(this);


    }


    /**
     * This method attatches mediaplayer with onclick view and
     * if any MP is already runnig then it will be stopped
     * View on which OnClick occurs will get Red Color
     * @param img_play : View on which OnClick occurs
     * @param mediaSound : Sound attatched to this view at specific index in namz_steps_sounds ArrayList
     */
    private void playOnClick (ImageView img_play, Integer mediaSound){
        // Stopping currently running MP
        if (FajarOneFragment.player != null) {
            // Because player is static, this may be a sound started by another fragment. It is
            // stopped and freed so two sounds never overlap.
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }
        // Resetting the color of the previously clicked ImageView
        if (previous_clicked != null) {
            previous_clicked.setImageResource(R.color.step_idle);
        }

        // creating MP by passing activity-context and sound id
        FajarOneFragment.player = MediaPlayer.create(getActivity(), mediaSound);
        // when MP completes, stop the sound so that it dont starts again and again
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                FajarOneFragment.player.stop();
            }
        });

        // starting sound
        FajarOneFragment.player.start();
        // Changing current clicked ImageView to red color
        img_play.setImageResource(R.drawable.step_playing);
        // Remembered so the next playOnClick or autoPlay call can reset this indicator to idle.
        previous_clicked = img_play;

    }


    /**
     * Takes clicks from user and calls playOnclick method for playing
     */
    @Override
    public void onClick(View v) {
        // Resetting here makes the qibla button always restart autoplay from the first step rather
        // than where an earlier run stopped.
        count = 0;
        // Each tile plays a fixed index from both lists. For example, ic_ruku uses index 2, which
        // is step_ruku with the ic_ruku_play indicator.
        switch (v.getId()){
            case R.id.ic_qiyam:
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));

                break;
            case R.id.ic_qanoot:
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
            case R.id.ic_julus_two:
                playOnClick(play_images.get(7), namz_steps_sounds.get(7));

                break;
            case R.id.ic_next_rakat_btn:

                // Stops the current sound before leaving so it does not keep playing over the next
                // screen.
                if (FajarOneFragment.player != null) {
                    FajarOneFragment.player.stop();
                }
                // Uses the same "message" key this class reads in onCreateView, but with a value
                // other than "autoPlay".
                bundle.putString("message", "manualPlay");
                Fragment fragment = new DhurThreeFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);

                break;
            case R.id.ic_red_rounded_qibla:
              autoPlay();
                break;



        }

    }


    /**
     * When the red circular button is pressed
     * It will play MP one by one linearly throught the screen
     * Just like auto pilot mode
     */
    private void autoPlay() {
        // Each call plays the step at count. Its completion listener either advances count and
        // calls autoPlay again, or ends the run. Clearing player to null avoids a later stop() on
        // a released instance.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;
        }

        if (previous_clicked != null) {
            previous_clicked.setImageResource(R.color.step_idle);
        }

        // Once the fragment is detached, getActivity() is null and the chain ends here without
        // playing or navigating.
        if (getActivity() == null) {
            return;
        }

        // Trace: count 0 plays step_qiyam, and on completion count becomes 1 and step_qanoot
        // plays, continuing up to count 7, step_julus_two.
        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 7 is the last index of the eight-step lists, so this branch runs once the final
                // step finishes.
                if (count == 7) {
                    count = 0;
                    FajarOneFragment.player.stop();
                    // last step reached, continue with the next rakat
                    bundle.putString("message", "autoPlay");
                    Fragment fragment = new DhurThreeFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                } else {
                    count++;
                    autoPlay();
                }
            }
        });
        FajarOneFragment.player.start();
        // The indicator is marked only after playback starts, at the same index as the sound.
        play_images.get(count).setImageResource(R.drawable.step_playing);
        previous_clicked = play_images.get(count);
    }

    /**
     * Replaces the fragment shown in the nav host container with the given one
     * @param fragment
     */
    public void replaceFragment(Fragment fragment) {


        // Swaps the view inside the R.id.fragment container. commit() schedules the change rather
        // than applying it immediately.
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commit();
    }
}
