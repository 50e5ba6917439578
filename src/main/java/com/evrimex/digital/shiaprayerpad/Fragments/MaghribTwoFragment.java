/*
 * Shows eight prayer steps, including qanoot, with the same single-clip and automatic playback as
 * the third-step screen, using the static player on FajarOneFragment. Two parallel lists built by
 * initUi pair each clip with its play icon by index. When the automatic sequence finishes its last
 * clip, the fragment replaces itself with MaghribThreeFragment and passes "autoPlay", so playback
 * carries on there without a tap. The next button makes the same swap with "manualPlay", so the
 * new screen waits for taps. The screen plays its own sequence on arrival only when its arguments'
 * "message" is "autoPlay".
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

public class MaghribTwoFragment extends Fragment implements View.OnClickListener {
    /**
     * One bundle is reused for both hand-offs. Its "message" value is read by
     * MaghribThreeFragment.onCreateView to decide whether to start playing.
     */
    Bundle extra = new Bundle();
    private ImageView ic_qiyam_play;
    private ImageView ic_qanoot_play;
    private ImageView ic_ruku_play;
    private ImageView ic_itidal_play;
    private ImageView ic_sujood_play;
    private ImageView ic_julus_play;
    private ImageView ic_sujood_play_two;
    private ImageView ic_julus_play_two;

    private FrameLayout ic_qiyam_frame_layout;
    private FrameLayout ic_qanoot_frame_layout;
    private FrameLayout ic_ruku_frame_layout;
    private FrameLayout ic_itidal_frame_layout;
    private FrameLayout ic_sujood_frame_layout;
    private FrameLayout ic_julus_frame_layout;
    private FrameLayout ic_julus_frame_layout_two;
    private FrameLayout ic_sujood_frame_layout_two;
    private ImageView ic_red_rounded_qibla;
    /**
     * Button that moves to the third-step screen without automatic playback.
     */
    private ImageView ic_next_rakat_btn;
    /**
     * Current index of the automatic sequence across both lists; 0 after every tap and after the
     * hand-off.
     */
    private int count = 0;
    private ImageView previous_clicked = null;
    /**
     * Raw audio ids in step order; index i belongs with play_images index i.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView> play_images = new ArrayList<>();


    // Plays the steps one after another, then continues with the third rak'ah.
    private void autoPlay() {
        // Releases any running clip and nulls the shared field before a new player is created.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;
        }
        if (previous_clicked != null)
            previous_clicked.setImageResource(R.color.step_idle);

        // A completion that fires after the fragment is detached ends the chain here, because no
        // Context is available for MediaPlayer.create.
        if (getActivity() == null) return;
        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Index 7 is the last of the eight clips. After it finishes, count returns to 0,
                // the player stops, and MaghribThreeFragment is shown with "autoPlay" so its own
                // sequence begins at its first clip. Any other index just advances and recurses.
                if (count == 7) {
                    count = 0;
                    FajarOneFragment.player.stop();
                    extra.putString("message", "autoPlay");
                    Fragment fragment = new MaghribThreeFragment();
                    fragment.setArguments(extra);
                    // The swap goes through replaceFragment, which adds no back-stack entry.
                    replaceFragment(fragment);
                } else {
                    count++;
                    autoPlay();
                }


            }
        });

        FajarOneFragment.player.start();
        play_images.get(count).setImageResource(R.drawable.pause_icon);
        previous_clicked = play_images.get(count);
    }

    private void initUi(View v) {
        // Clearing keeps both lists at eight entries tied to the current view when the view is
        // rebuilt.
        namz_steps_sounds.clear();
        play_images.clear();
        // The order sets the indices onClick uses; qanoot is index 1 here, and both sujood steps
        // (4 and 6) share one clip.
        namz_steps_sounds.add(R.raw.second_rakat_auto_new);
        namz_steps_sounds.add(R.raw.shahadat_auto_new);
        namz_steps_sounds.add(R.raw.standing_auto_new);
        namz_steps_sounds.add(R.raw.itidal_new);
        namz_steps_sounds.add(R.raw.sajda_auto_new);
        namz_steps_sounds.add(R.raw.sitting_auto_new);
        namz_steps_sounds.add(R.raw.sajda_auto_new);
        namz_steps_sounds.add(R.raw.step_julus_two);


        ic_qiyam_play = v.findViewById(R.id.ic_qiyam_play);
        ic_qanoot_play = v.findViewById(R.id.ic_qanoot_play);
        ic_ruku_play = v.findViewById(R.id.ic_ruku_play);
        ic_itidal_play = v.findViewById(R.id.ic_itidal_play);
        ic_sujood_play = v.findViewById(R.id.ic_sujood_play);
        ic_julus_play = v.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two = v.findViewById(R.id.ic_sujood_play_two);
        ic_julus_play_two = v.findViewById(R.id.ic_julus_play_two);

        // Must follow the same order as the sounds above.
        play_images.add(ic_qiyam_play);
        play_images.add(ic_qanoot_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_julus_play_two);

        ic_qiyam_frame_layout = v.findViewById(R.id.ic_qayam_small_image);
        ic_qanoot_frame_layout = v.findViewById(R.id.ic_qanoot_small_image);
        ic_ruku_frame_layout = v.findViewById(R.id.ic_ruku_small_image);
        ic_itidal_frame_layout = v.findViewById(R.id.ic_itidal_small_image);
        ic_sujood_frame_layout = v.findViewById(R.id.ic_sujood_small_image);
        ic_julus_frame_layout = v.findViewById(R.id.ic_julus_small_image);
        ic_sujood_frame_layout_two = v.findViewById(R.id.ic_sujood_small_image_two);
        ic_julus_frame_layout_two = v.findViewById(R.id.ic_julus_small_image_two);

        // Listeners are registered in a different order from the lists, which is harmless because
        // onClick dispatches by view id, not by registration order.
        ic_qiyam_frame_layout.setOnClickListener(this);
        ic_ruku_frame_layout.setOnClickListener(this);
        ic_itidal_frame_layout.setOnClickListener(this);
        ic_sujood_frame_layout.setOnClickListener(this);
        ic_julus_frame_layout.setOnClickListener(this);
        ic_sujood_frame_layout_two.setOnClickListener(this);
        ic_julus_frame_layout_two.setOnClickListener(this);
        ic_qanoot_frame_layout.setOnClickListener(this);


        ic_red_rounded_qibla = v.findViewById(R.id.ic_circular_qibla_btn);
        ic_red_rounded_qibla.setOnClickListener(this);

        // Registered with this fragment so that onClick performs the hand-off.
        ic_next_rakat_btn = v.findViewById(R.id.ic_next_rakat_btn);
        ic_next_rakat_btn.setOnClickListener(this);

    }

    /**
     * Plays a single step's clip and stops when it ends, with no advance and no hand-off.
     */
    private void playOnClick(ImageView btnId, Integer an) {

        // Releases any running clip, including an automatic sequence, which then never reaches its
        // hand-off because its listener no longer fires.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }
        if (previous_clicked != null)
            previous_clicked.setImageResource(R.color.step_idle);

        // Stores the new player in the shared field so that later taps or the other fragment can
        // release it.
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
        // A tap always restarts any later automatic sequence from the first step.
        count = 0;

        switch (v.getId()) {

            case R.id.ic_qayam_small_image:
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;

            case R.id.ic_qanoot_small_image:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;

            case R.id.ic_ruku_small_image:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;

            case R.id.ic_itidal_small_image:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;

            case R.id.ic_sujood_small_image:
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;

            case R.id.ic_julus_small_image:
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;

            case R.id.ic_sujood_small_image_two:
                playOnClick(play_images.get(6), namz_steps_sounds.get(6));
                break;

            case R.id.ic_julus_small_image_two:
                playOnClick(play_images.get(7), namz_steps_sounds.get(7));
                break;

            case R.id.ic_circular_qibla_btn:
                autoPlay();
                break;
            // Stops the current clip so it does not keep playing over the third-step screen, then
            // passes "manualPlay" so that screen only builds its view and waits.
            case R.id.ic_next_rakat_btn:
                if (FajarOneFragment.player != null) {
                    FajarOneFragment.player.stop();
                }
                extra.putString("message", "manualPlay");
                Fragment fragment = new MaghribThreeFragment();
                fragment.setArguments(extra);
                replaceFragment(fragment);

                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.maghrib_two_fragment, container, false);
        initUi(view);
        // Only "autoPlay" starts the sequence on arrival; any other message leaves playback to
        // taps.
        if (getArguments().getString("message").equals("autoPlay")) {
            autoPlay();

        }

        return view;

    }

    /**
     * Swaps the fragment in the fragment container. No back-stack entry is added, so Back
     * does not return to this screen.
     */
    public void replaceFragment(Fragment fragment) {
        // The fragment manager holding this fragment performs the replace, so the new fragment
        // takes its place in the R.id.fragment container; commit schedules the transaction rather
        // than running it at once.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment, fragment);
        fragmentTransaction.commit();
    }
}
