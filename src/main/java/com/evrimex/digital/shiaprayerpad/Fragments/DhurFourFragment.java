/*
 * Shows the closing rakat screen with nine steps ending in salaam and a dua, each a tappable frame
 * whose audio plays through the static FajarOneFragment.player shared with the other prayer
 * screens. initUi builds two index-aligned lists, sound ids and indicator images, which onClick
 * and autoPlay read by position. A tap plays one clip; the qibla image, or an "autoPlay" argument
 * on creation, plays all nine in order and then stops, with no next screen opened.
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

import com.evrimex.digital.shiaprayerpad.R;

import java.util.ArrayList;

public class DhurFourFragment extends Fragment implements View.OnClickListener  {

    //image view
    private ImageView ic_qiyam_play,ic_ruku_play,ic_itidal_play,ic_sujood_play;
    private ImageView ic_julus_play,ic_sujood_play_two,ic_julus_play_two,ic_red_rounded_qibla,ic_salaam_play
                      ,ic_menu_dua_play;

    //frame layout
    private FrameLayout ic_qiyam,ic_ruku,ic_itidal,ic_sujood;
    private FrameLayout ic_julus,ic_sujood_two,ic_julus_two,ic_salaam,ic_menu_dua;


    /**
     * Current step of the auto-play chain, 0 to 8, reset to 0 by every tap.
     */
    private int count=0;

    private ImageView previous_clicked=null;

    private ArrayList<Integer> namz_steps_sounds=new ArrayList<>();

    private ArrayList<ImageView> play_images=new ArrayList<>();


    /**
     * Recursive chain: each completion bumps count and calls autoPlay again. With nine steps, clip
     * 8 ending finds count at 8, so count goes back to 0 and the player is stopped; unlike
     * AsrTwoFragment, nothing is opened afterwards.
     */
    private void autoPlay(){

        // Clears out the shared player, which may still hold a clip from a tap or from this
        // chain's previous step.
        if (FajarOneFragment.player!=null){
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;

        }

        if (previous_clicked!=null){
            previous_clicked.setImageResource(R.color.step_idle);
        }

        // MediaPlayer.create needs the activity as context; if the fragment is detached the chain
        // ends here.
        if (getActivity()==null)
            return;

        FajarOneFragment.player= MediaPlayer.create(getActivity(),namz_steps_sounds.get(count));

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {

                if (count==8) {
                    count=0;

                    FajarOneFragment.player.stop();

                    return;
                }
                count++;

                autoPlay();

            }
        });
        FajarOneFragment.player.start();

        // Marks the current step's indicator as playing and remembers it so the next step or tap
        // can reset it to step_idle.
        play_images.get(count).setImageResource(R.drawable.step_playing);

        previous_clicked=play_images.get(count);

    }

    /**
     * Call before any playback; clearing first keeps the lists at exactly nine entries each when
     * the view is rebuilt.
     */
    private void initUi(View view){
        namz_steps_sounds.clear();
        play_images.clear();

        // Positions 3 and 5 share step_sujood and position 4 is step_takber; each sound pairs with
        // the indicator added at the same index below.
        namz_steps_sounds.add(R.raw.step_qiyam_later);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_julus_two_last);
        namz_steps_sounds.add(R.raw.step_salaam);
        namz_steps_sounds.add(R.raw.step_dua_dhur);

        ic_qiyam_play=view.findViewById(R.id.ic_qiyam_play);
        ic_ruku_play=view.findViewById(R.id.ic_ruku_play);
        ic_itidal_play=view.findViewById(R.id.ic_itidal_play);
        ic_sujood_play=view.findViewById(R.id.ic_sujood_play);
        ic_julus_play=view.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two=view.findViewById(R.id.ic_sujood_play_two);
        ic_julus_play_two=view.findViewById(R.id.ic_julus_play_two);
        ic_salaam_play=view.findViewById(R.id.ic_salaam_play);
        ic_menu_dua_play=view.findViewById(R.id.ic_menu_dua_play);

        // Order here must match the sounds list, since position n in both is the same step.
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_julus_play_two);
        play_images.add(ic_salaam_play);
        play_images.add(ic_menu_dua_play);

        ic_qiyam=view.findViewById(R.id.ic_qiyam);
        ic_ruku=view.findViewById(R.id.ic_ruku);
        ic_itidal=view.findViewById(R.id.ic_itidal);
        ic_sujood=view.findViewById(R.id.ic_sujood);
        ic_julus=view.findViewById(R.id.ic_julus);
        ic_sujood_two=view.findViewById(R.id.ic_sujood_two);
        ic_julus_two=view.findViewById(R.id.ic_julus_two);
        ic_salaam=view.findViewById(R.id.ic_salaam);
        ic_menu_dua=view.findViewById(R.id.ic_menu_dua);

        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_julus_two.setOnClickListener(this);
        ic_salaam.setOnClickListener(this);
        ic_menu_dua.setOnClickListener(this);

        // No next-rakat button is wired on this screen; the qibla image starts the full sequence
        // by hand.
        ic_red_rounded_qibla=view.findViewById(R.id.ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);

    }


    /**
     * Single-clip playback: the listener just stops the player at the end, so no further step
     * follows.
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

    @Override
    public void onClick(View view) {

        // Resetting count here means a tap on a step interrupts any running chain, and a qibla tap
        // always restarts it from step 0.
        count=0;

        switch (view.getId()){

            case R.id.ic_qiyam :
                playOnClick(play_images.get(0),namz_steps_sounds.get(0));
                break;

            case R.id.ic_ruku :
                playOnClick(play_images.get(1),namz_steps_sounds.get(1));
                break;

            case R.id.ic_itidal :
                playOnClick(play_images.get(2),namz_steps_sounds.get(2));
                break;

            case R.id.ic_sujood :
                playOnClick(play_images.get(3),namz_steps_sounds.get(3));
                break;

            case R.id.ic_julus :
                playOnClick(play_images.get(4),namz_steps_sounds.get(4));
                break;

            case R.id.ic_sujood_two :
                playOnClick(play_images.get(5),namz_steps_sounds.get(5));
                break;

            case R.id.ic_julus_two :
                playOnClick(play_images.get(6),namz_steps_sounds.get(6));
                break;

            case R.id.ic_salaam :
                playOnClick(play_images.get(7),namz_steps_sounds.get(7));
                break;

            case R.id.ic_menu_dua :
                playOnClick(play_images.get(8),namz_steps_sounds.get(8));
                break;

            case R.id.ic_red_rounded_qibla :
                autoPlay();
                break;

        }

    }

    /**
     * Auto-play starts only when the argument bundle's "message" is "autoPlay"; the caller has to
     * pass that bundle with the key set.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_dhur_four,container,false);

        initUi(view);

        Bundle bundle=getArguments();
        String msg=bundle.getString("message");

        if (msg.equals("autoPlay")){
            autoPlay();
        }

        return view;
    }


}
