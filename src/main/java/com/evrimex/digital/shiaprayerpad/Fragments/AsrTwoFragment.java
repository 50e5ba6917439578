/*
 * Shows one rakat screen of eight prayer steps, each a tappable frame with a play indicator, and
 * plays each step's audio clip through the MediaPlayer held in the static FajarOneFragment.player
 * field, which other fragments also use. initUi fills two parallel lists, sound ids and indicator
 * images, in the same order, so index n in one matches index n in the other; onClick and autoPlay
 * both look steps up by that index. Tapping a step plays just that clip. The qibla image, or an
 * "autoPlay" argument, starts a chain that plays every step in order and then replaces this screen
 * with AsrThreeFragment, passing the mode on.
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

public class AsrTwoFragment extends Fragment implements View.OnClickListener  {

    //image view
    private ImageView ic_qiyam_play,ic_qanoot_play,ic_ruku_play,ic_itidal_play,ic_sujood_play;
    private ImageView ic_julus_play,ic_sujood_play_two,ic_julus_play_two,ic_red_rounded_qibla,ic_next_rakat_btn;

    //frame layout
    private FrameLayout ic_qiyam,ic_qanoot,ic_ruku,ic_itidal,ic_sujood;
    private FrameLayout ic_julus,ic_sujood_two,ic_julus_two;

    /**
     * Argument bundle handed to the next AsrThreeFragment; its "message" entry carries "autoPlay"
     * or "manualPlay" depending on how this screen was left.
     */
    Bundle bundle=new Bundle();

    /**
     * Index of the step the auto-play chain is on, 0 to 7; onClick sets it back to 0 so a later
     * auto-play starts from the first step.
     */
    private int count=0;

    /**
     * Indicator last switched to the playing drawable, kept so the next playback can reset it to
     * the idle color.
     */
    private ImageView previous_clicked=null;

    private ArrayList<Integer> namz_steps_sounds=new ArrayList<>();

    private ArrayList<ImageView> play_images=new ArrayList<>();


    /**
     * Plays the step at count and, on each completion, advances count and calls itself, so the
     * whole sequence runs one clip after another. Example: starting at 0, clip 0 ends, count
     * becomes 1 and clip 1 starts; when clip 7 ends count is 7, so count returns to 0 and the
     * fragment hands over to AsrThreeFragment with "autoPlay" instead of going on.
     */
    private void autoPlay(){

        // Frees whatever the shared player holds, whether a tapped clip or the previous step of
        // this chain, before a new one is created.
        if (FajarOneFragment.player!=null){
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;

        }

        if (previous_clicked!=null){
            previous_clicked.setImageResource(R.color.step_idle);
        }

        // MediaPlayer.create needs the activity as its context, so without an attached activity
        // the chain stops here.
        if (getActivity()==null)
            return;

        FajarOneFragment.player= MediaPlayer.create(getActivity(),namz_steps_sounds.get(count));

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                // Seven is the last index in the eight-entry lists, so reaching it here means the
                // final step has just finished.
                if (count==7) {
                    count=0;

                    FajarOneFragment.player.stop();

                    bundle.putString("message", "autoPlay");

                    Fragment fragment = new AsrThreeFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);

                    return;
                }
                count++;

                autoPlay();

            }
        });
        FajarOneFragment.player.start();

        // The indicator is set after start so it matches the clip now playing, and is recorded for
        // the next reset.
        play_images.get(count).setImageResource(R.drawable.step_playing);

        previous_clicked=play_images.get(count);

    }

    /**
     * Must run before any playback: it clears and refills both lists so a rebuilt view never keeps
     * stale entries, then wires every step frame plus the qibla image and next-rakat button to
     * onClick.
     */
    private void initUi(View view){
        namz_steps_sounds.clear();
        play_images.clear();

        // Position 5 holds step_takber and position 6 repeats step_sujood; each sound pairs by
        // position with the indicator added at the same index below.
        namz_steps_sounds.add(R.raw.step_qiyam);
        namz_steps_sounds.add(R.raw.step_qanoot);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_julus_two);

        ic_qiyam_play=view.findViewById(R.id.ic_qiyam_play);
        ic_qanoot_play=view.findViewById(R.id.ic_qanoot_play);
        ic_ruku_play=view.findViewById(R.id.ic_ruku_play);
        ic_itidal_play=view.findViewById(R.id.ic_itidal_play);
        ic_sujood_play=view.findViewById(R.id.ic_sujood_play);
        ic_julus_play=view.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two=view.findViewById(R.id.ic_sujood_play_two);
        ic_julus_play_two=view.findViewById(R.id.ic_julus_play_two);

        // Added in the same order as the sounds above; reordering one list without the other would
        // pair a step with a different clip.
        play_images.add(ic_qiyam_play);
        play_images.add(ic_qanoot_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_julus_play_two);

        ic_qiyam=view.findViewById(R.id.ic_qiyam);
        ic_qanoot=view.findViewById(R.id.ic_qanoot);
        ic_ruku=view.findViewById(R.id.ic_ruku);
        ic_itidal=view.findViewById(R.id.ic_itidal);
        ic_sujood=view.findViewById(R.id.ic_sujood);
        ic_julus=view.findViewById(R.id.ic_julus);
        ic_sujood_two=view.findViewById(R.id.ic_sujood_two);
        ic_julus_two=view.findViewById(R.id.ic_julus_two);

        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_julus_two.setOnClickListener(this);
        ic_qanoot.setOnClickListener(this);

        ic_red_rounded_qibla=view.findViewById(R.id.ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);

        ic_next_rakat_btn=view.findViewById(R.id.ic_next_rakat_btn);
        ic_next_rakat_btn.setOnClickListener(this);

    }

    /**
     * Plays one clip once with no chaining: the completion listener only stops the player, so
     * nothing follows it.
     */
    private void playOnClick(ImageView clicked,Integer id){

        if (FajarOneFragment.player!=null){

            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();

        }

        if (previous_clicked!=null){
            previous_clicked.setImageResource(R.color.step_idle);
        }

       FajarOneFragment.player=MediaPlayer.create(getActivity(),id);

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                FajarOneFragment.player.stop();

            }
        });

        FajarOneFragment.player.start();

        clicked.setImageResource(R.drawable.step_playing);

        previous_clicked=clicked;
    }
    
    /**
     * Every tap resets count, so a running chain is cut off (the new clip replaces the player and
     * its listener) and a qibla tap always begins again at step 0.
     */
    @Override
    public void onClick(View view) {

        count=0;

        switch (view.getId()){

            case R.id.ic_qiyam :
                playOnClick(play_images.get(0),namz_steps_sounds.get(0));
                break;

            case R.id.ic_qanoot :
                playOnClick(play_images.get(1),namz_steps_sounds.get(1));
                break;

            case R.id.ic_ruku :
                playOnClick(play_images.get(2),namz_steps_sounds.get(2));
                break;

            case R.id.ic_itidal :
                playOnClick(play_images.get(3),namz_steps_sounds.get(3));
                break;

            case R.id.ic_sujood :
                playOnClick(play_images.get(4),namz_steps_sounds.get(4));
                break;

            case R.id.ic_julus :
                playOnClick(play_images.get(5),namz_steps_sounds.get(5));
                break;

            case R.id.ic_sujood_two :
                playOnClick(play_images.get(6),namz_steps_sounds.get(6));
                break;

            case R.id.ic_julus_two :
                playOnClick(play_images.get(7),namz_steps_sounds.get(7));
                break;

            case R.id.ic_red_rounded_qibla :
                autoPlay();
                break;

            // Moves on by hand: stops any clip and passes "manualPlay" rather than "autoPlay" to
            // AsrThreeFragment.
            case R.id.ic_next_rakat_btn :
                if (FajarOneFragment.player!=null)
                    FajarOneFragment.player.stop();

                bundle.putString("message", "manualPlay");

                Fragment fragment = new AsrThreeFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);

                break;

        }

    }

    /**
     * Builds the view and lists first, then starts auto-play only when the arguments carry
     * "message" equal to "autoPlay"; the previous screen must supply an argument bundle with that
     * key.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_asr_two,container,false);

        initUi(view);

        Bundle bundle=getArguments();
        String msg=bundle.getString("message");

        if (msg.equals("autoPlay")){
            autoPlay();
        }
        return view;
    }

    /**
     * Swaps the fragment shown in the fragment container.
     */
    public void replaceFragment(Fragment fragment){
        // Replaces whatever sits in the R.id.fragment container and commits without adding to the
        // back stack.
        FragmentTransaction ft=getFragmentManager().beginTransaction();
        ft.replace(R.id.fragment,fragment);
        ft.commit();
    }

}
