/*
 * Drives a nine-step prayer screen where tapping a step frame plays that step's sound and the
 * qibla icon plays all nine in order. Sounds and play icons are kept in two lists filled in the
 * same index order, so step i uses sound i and icon i. All playback goes through the static player
 * field on FajarOneFragment, which each start stops and releases before creating a new player.
 * previous_clicked remembers the icon showing step_playing so the next start can reset it to
 * step_idle. count tracks the position in the automatic sequence.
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

public class AsrFourFragment extends Fragment implements View.OnClickListener{

    private ImageView ic_red_rounded_qibla;
    private ImageView  ic_qiyam_play , ic_ruku_play ,ic_itidal_play ,ic_sujood_play ,ic_julus_play ,
            ic_sujood_play_two ,ic_julus_play_two ,ic_salaam_play ,ic_menu_dua_play;
    private FrameLayout ic_qiyam, ic_ruku, ic_itidal,ic_sujood,ic_julus,ic_sujood_two,ic_julus_two,ic_salaam,ic_menu_dua;
    /**
     * Position in the automatic sequence, from 0 to 8. The completion listener in autoPlay
     * advances it, and any click or the end of the last step resets it to 0.
     */
    private int count = 0;
    /**
     * The icon that currently shows step_playing, so the next start can set it back to step_idle.
     */
    private ImageView previous_clicked = null ;
    /**
     * Nine sounds matched by index to the nine icons in play_images. step_sujood is used at both
     * index 3 and index 5.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView> play_images = new ArrayList<>() ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asr_four, container, false);
        initUi(view);

        // Expects a "message" string in the arguments. "autoPlay" starts the full sequence from
        // count 0 as soon as the view is built.
        if (getArguments().getString("message").equals("autoPlay")) {
            autoPlay();
        }

        return view;
    }

    private void initUi(View view){
        // Clearing first keeps each list at nine entries when the view is created again for the
        // same fragment instance.
        namz_steps_sounds.clear();
        play_images.clear();

        namz_steps_sounds.add(R.raw.step_qiyam_later);
        namz_steps_sounds.add(R.raw.step_ruku);
        namz_steps_sounds.add(R.raw.step_itidal);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_takber);
        namz_steps_sounds.add(R.raw.step_sujood);
        namz_steps_sounds.add(R.raw.step_julus_two_last);
        namz_steps_sounds.add(R.raw.step_salaam);
        namz_steps_sounds.add(R.raw.step_dua_asr);


        ic_qiyam_play = view.findViewById(R.id.ic_qiyam_play);
        ic_ruku_play = view.findViewById(R.id.ic_ruku_play);
        ic_itidal_play = view.findViewById(R.id.ic_itidal_play);
        ic_sujood_play = view.findViewById(R.id.ic_sujood_play);
        ic_julus_play = view.findViewById(R.id.ic_julus_play);
        ic_sujood_play_two = view.findViewById(R.id.ic_sujood_play_two);
        ic_julus_play_two = view.findViewById(R.id.ic_julus_play_two);
        ic_salaam_play = view.findViewById(R.id.ic_salaam_play);
        ic_menu_dua_play= view.findViewById(R.id.ic_menu_dua_play);

        // The order here fixes the index used by onClick and autoPlay, so it must stay in step
        // with the sound list above.
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_julus_play_two);
        play_images.add(ic_salaam_play);
        play_images.add(ic_menu_dua_play);


        ic_qiyam =  view.findViewById(R.id.ic_qiyam);
        ic_ruku = view.findViewById(R.id.ic_ruku);
        ic_itidal = view.findViewById(R.id.ic_itidal);
        ic_sujood = view.findViewById(R.id.ic_sujood);
        ic_julus = view.findViewById(R.id.ic_julus);
        ic_sujood_two = view.findViewById(R.id.ic_sujood_two);
        ic_julus_two = view.findViewById(R.id.ic_julus_two);
        ic_salaam = view.findViewById(R.id.ic_salaam);
        ic_menu_dua = view.findViewById(R.id.ic_menu_dua);

        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_julus_two.setOnClickListener(this);
        ic_salaam.setOnClickListener(this);
        ic_menu_dua.setOnClickListener(this);

        ic_red_rounded_qibla = view.findViewById(R.id.ic_red_rounded_qibla);
        // The qibla icon starts the whole sequence instead of a single step.
        ic_red_rounded_qibla.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Every click resets the sequence position, so the qibla icon always starts from the first
        // step and a single-step tap leaves no sequence position behind.
        count = 0;
        switch (view.getId()){
            case R.id.ic_red_rounded_qibla:{
                autoPlay();
                break;
            }
            case R.id.ic_qiyam: {
                playOnClick( play_images.get(0),namz_steps_sounds.get(0));
                break;
            }
            case R.id.ic_ruku: {
                playOnClick(play_images.get(1),namz_steps_sounds.get(1));
                break;
            }
            case R.id.ic_itidal: {
                playOnClick(play_images.get(2),namz_steps_sounds.get(2));
                break;
            }
            case R.id.ic_sujood: {
                playOnClick(play_images.get(3),namz_steps_sounds.get(3));
                break;
            }
            case R.id.ic_julus: {
                playOnClick(play_images.get(4),namz_steps_sounds.get(4));
                break;
            }
            case R.id.ic_sujood_two: {
                playOnClick(play_images.get(5),namz_steps_sounds.get(5));
                break;
            }
            case R.id.ic_julus_two: {
                playOnClick(play_images.get(6),namz_steps_sounds.get(6));
                break;
            }
            case R.id.ic_salaam: {
                playOnClick( play_images.get(7),namz_steps_sounds.get(7));
                break;
            }
            case R.id.ic_menu_dua: {
                playOnClick( play_images.get(8),namz_steps_sounds.get(8));
                break;
            }
        }
    }

    /**
     * Plays the step at count and chains to the next one when it ends. Example: count 0 plays
     * step_qiyam_later and marks icon 0; when that ends, count becomes 1, this method runs again,
     * icon 0 goes back to step_idle and step_ruku plays under icon 1.
     */
    private void autoPlay(){

        // The shared player is stopped, released and nulled before the next one is made, so a
        // chained step never overlaps the previous clip.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;
        }

        if(previous_clicked != null){
            previous_clicked.setImageResource(R.color.step_idle);
        }

        // If the fragment is detached, this returns after the old player was already freed, so the
        // chain ends with nothing playing.
        if (getActivity() == null) return;

        FajarOneFragment.player = MediaPlayer.create(getActivity(),namz_steps_sounds.get(count));

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // after the last step, stop and start over from the first one next time
                if (count == 8) {
                    count = 0;
                    FajarOneFragment.player.stop();
                } else {
                    // Example: after index 3 (step_sujood) finishes, count becomes 4 and
                    // step_takber plays under the fifth icon.
                    count = count + 1;
                    autoPlay();
                }
            }
        });

        FajarOneFragment.player.start();

        // After index 8 finishes, this icon keeps step_playing until the next start clears it
        // through previous_clicked.
        play_images.get(count).setImageResource(R.drawable.step_playing);
        previous_clicked = play_images.get(count);
    }


    /**
     * Plays one step once. Its completion listener only stops the player, so no further step
     * follows and the icon stays marked.
     */
    private void playOnClick(ImageView imageView, Integer rawResourceId){

        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            // Released but not nulled, because the field is reassigned a few lines below.
            FajarOneFragment.player.release();
        }

        if(previous_clicked != null){
            previous_clicked.setImageResource(R.color.step_idle);
        }

        FajarOneFragment.player = MediaPlayer.create(getActivity(),rawResourceId);

        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                FajarOneFragment.player.stop();
            }
        });

        FajarOneFragment.player.start();

        imageView.setImageResource(R.drawable.step_playing);
        previous_clicked = imageView;

    }
}
