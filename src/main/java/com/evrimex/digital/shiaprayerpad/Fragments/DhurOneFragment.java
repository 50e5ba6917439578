/*
 * Shows eight steps as tappable rows, each with a play icon, and plays an audio clip for each step
 * through the static FajarOneFragment.player. Every screen shares that one player, so starting a
 * clip here stops any clip another screen left playing. Once the view is built, autoPlay plays the
 * clips in order: each completion advances count and calls autoPlay again. After the last clip it
 * opens DhurTwoFragment with message "autoPlay". Tapping a row plays only that clip, the round
 * button restarts the sequence from the first step, and the next button opens DhurTwoFragment with
 * "manualPlay".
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

public class DhurOneFragment extends Fragment implements View.OnClickListener {
    /**
     * Reused for every transition; each one overwrites the "message" key, so the next screen sees
     * only the latest value.
     */
    Bundle bundle = new Bundle();
    private FrameLayout ic_takber, ic_qiyam, ic_ruku, ic_itidal, ic_sujood, ic_julus, ic_sujood_two, ic_qiyam_two;
    private ImageView ic_takber_play, ic_qiyam_play, ic_ruku_play, ic_itidal_play, ic_sujood_play, ic_julus_play, ic_sujood_play_two, ic_qiyam_play_two, ic_red_rounded_qibla, ic_next_rakat_btn;

    /**
     * Index of the clip autoPlay is on, from 0 to 7 here; onClick sets it back to 0, so the round
     * button always starts at the first clip.
     */
    private int count = 0;
    /**
     * Icon now showing the stop image; it is switched back to the play image before the next clip
     * starts, so at most one row shows stop.
     */
    private ImageView previous_clicked = null;
    /**
     * Parallel to play_images: the clip at index i belongs to the icon at index i, and autoPlay
     * and onClick both rely on that pairing. Indexes 0, 5 and 7 hold the same resource.
     */
    private ArrayList<Integer> namz_steps_sounds = new ArrayList<>();
    private ArrayList<ImageView> play_images = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dhur_one, container, false);
        initUi(view);
        autoPlay();
        return view;
    }

    private void initUi(View view) {
        // Both lists are fields that outlive the view, so clearing them first keeps them at eight
        // entries if this fragment instance builds its view again.
        namz_steps_sounds.clear();
        play_images.clear();
        namz_steps_sounds.add(R.raw.dhuur_takbir_1_suratul_fatiha);
        namz_steps_sounds.add(R.raw.dhuur_qiyam_2_qunut);
        namz_steps_sounds.add(R.raw.dhuur_ruku_3_tasbeeha);
        namz_steps_sounds.add(R.raw.dhuur_itidal_4_rabbana_lakal);
        namz_steps_sounds.add(R.raw.dhuur_sujood_5_tasbeeha);
        namz_steps_sounds.add(R.raw.dhuur_takbir_1_suratul_fatiha);
        namz_steps_sounds.add(R.raw.dhuur_sujood_7_dua_sahwq);
        namz_steps_sounds.add(R.raw.dhuur_takbir_1_suratul_fatiha);


        ic_takber_play = view.findViewById(R.id.ic_fragment_dhur_one_takber_play);
        ic_qiyam_play = view.findViewById(R.id.ic_fragment_dhur_one_qiyam_play);
        ic_ruku_play = view.findViewById(R.id.ic_fragment_dhur_one_ruku_play);
        ic_itidal_play = view.findViewById(R.id.ic_fragment_dhur_one_itidal_play);
        ic_sujood_play = view.findViewById(R.id.ic_fragment_dhur_one_sujood_play);
        ic_julus_play = view.findViewById(R.id.ic_fragment_dhur_one_julus_play);
        ic_sujood_play_two = view.findViewById(R.id.ic_fragment_dhur_one_sujood_two_play);
        ic_qiyam_play_two = view.findViewById(R.id.ic_fragment_dhur_one_qiyam_two_play);

        play_images.add(ic_takber_play);
        play_images.add(ic_qiyam_play);
        play_images.add(ic_ruku_play);
        play_images.add(ic_itidal_play);
        play_images.add(ic_sujood_play);
        play_images.add(ic_julus_play);
        play_images.add(ic_sujood_play_two);
        play_images.add(ic_qiyam_play_two);

        ic_takber = view.findViewById(R.id.fragment_dhur_one_ic_item_takber);
        ic_qiyam = view.findViewById(R.id.fragment_dhur_one_ic_item_qiyam);
        ic_ruku = view.findViewById(R.id.fragment_dhur_one_ic_item_ruku);
        ic_itidal = view.findViewById(R.id.fragment_dhur_one_ic_item_itidal);
        ic_sujood = view.findViewById(R.id.fragment_dhur_one_ic_item_sujood);
        ic_julus = view.findViewById(R.id.fragment_dhur_one_ic_item_julus);
        ic_sujood_two = view.findViewById(R.id.fragment_dhur_one_ic_item_sujood_two);
        ic_qiyam_two = view.findViewById(R.id.fragment_dhur_one_ic_item_qiyam_two);

        ic_takber.setOnClickListener(this);
        ic_qiyam.setOnClickListener(this);
        ic_ruku.setOnClickListener(this);
        ic_itidal.setOnClickListener(this);
        ic_sujood.setOnClickListener(this);
        ic_julus.setOnClickListener(this);
        ic_sujood_two.setOnClickListener(this);
        ic_qiyam_two.setOnClickListener(this);

        ic_red_rounded_qibla = view.findViewById(R.id.fragment_dhur_one_ic_red_rounded_qibla);
        ic_red_rounded_qibla.setOnClickListener(this);
        ic_next_rakat_btn = view.findViewById(R.id.fragment_dhur_one_ic_next_dhur);
        ic_next_rakat_btn.setOnClickListener(this);
    }

    private void autoPlay() {
        // Stop, reset and release free the previous clip's player, whichever screen started it; a
        // released player cannot complete, so any chain it was driving ends here.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
            FajarOneFragment.player = null;
        }
        if (previous_clicked != null)
            previous_clicked.setImageResource(R.drawable.ic_play_it);

        // MediaPlayer.create needs a Context, so a detached fragment ends the sequence here with
        // nothing playing.
        if (getActivity() == null) {
            return;
        }
        FajarOneFragment.player = MediaPlayer.create(getActivity(), namz_steps_sounds.get(count));
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // With eight clips, count 7 is the last one. Clips 0 to 6 each advance count on
                // completion; when clip 7 completes, count goes back to 0 and the next screen
                // opens, so the list is never read past its end.
                if (count == 7) {
                    count = 0;
                    FajarOneFragment.player.stop();
                    bundle.putString("message", "autoPlay");
                    Fragment fragment = new DhurTwoFragment();
                    fragment.setArguments(bundle);
                    replaceFragment(fragment);
                } else {
                    count++;
                    autoPlay();
                }
            }
        });

        FajarOneFragment.player.start();
        // The icon is marked after start, and previous_clicked is set to it, so the next autoPlay
        // or playOnClick can restore its play image.
        play_images.get(count).setImageResource(R.drawable.ic_stop_it);
        previous_clicked = play_images.get(count);
    }


    @Override
    public void onClick(View view) {
        // Resetting before the switch makes a later round-button tap restart at step 0. A row tap
        // releases the old player, so a running automatic sequence stops as well.
        count = 0;
        switch (view.getId()) {
            case R.id.fragment_dhur_one_ic_item_takber:
                // Each row passes the fixed index its icon and clip were given in initUi;
                // reordering those lists means changing these indexes.
                playOnClick(play_images.get(0), namz_steps_sounds.get(0));
                break;
            case R.id.fragment_dhur_one_ic_item_qiyam:
                playOnClick(play_images.get(1), namz_steps_sounds.get(1));
                break;
            case R.id.fragment_dhur_one_ic_item_ruku:
                playOnClick(play_images.get(2), namz_steps_sounds.get(2));
                break;
            case R.id.fragment_dhur_one_ic_item_itidal:
                playOnClick(play_images.get(3), namz_steps_sounds.get(3));
                break;
            case R.id.fragment_dhur_one_ic_item_sujood:
                playOnClick(play_images.get(4), namz_steps_sounds.get(4));
                break;
            case R.id.fragment_dhur_one_ic_item_julus:
                playOnClick(play_images.get(5), namz_steps_sounds.get(5));
                break;
            case R.id.fragment_dhur_one_ic_item_sujood_two:
                playOnClick(play_images.get(6), namz_steps_sounds.get(6));
                break;
            case R.id.fragment_dhur_one_ic_item_qiyam_two:
                playOnClick(play_images.get(7), namz_steps_sounds.get(7));
                break;
            case R.id.fragment_dhur_one_ic_red_rounded_qibla:
                autoPlay();
                break;
            case R.id.fragment_dhur_one_ic_next_dhur:
                // The player is only stopped and stays in the shared field; whoever uses it next
                // must release it, as autoPlay and playOnClick do.
                if (FajarOneFragment.player != null)
                    FajarOneFragment.player.stop();

                bundle.putString("message", "manualPlay");
                Fragment fragment = new DhurTwoFragment();
                fragment.setArguments(bundle);
                replaceFragment(fragment);
                break;
        }
    }

    /**
     * Plays one clip without advancing. Its completion listener only stops the player, so the stop
     * icon stays until another clip replaces it.
     */
    private void playOnClick(ImageView playBtn, Integer stepSound) {
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.stop();
            FajarOneFragment.player.reset();
            FajarOneFragment.player.release();
        }
        if (previous_clicked != null)
            previous_clicked.setImageResource(R.drawable.ic_play_it);
        FajarOneFragment.player = MediaPlayer.create(getActivity(), stepSound);
        FajarOneFragment.player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                FajarOneFragment.player.stop();
            }
        });
        FajarOneFragment.player.start();
        playBtn.setImageResource(R.drawable.ic_stop_it);
        previous_clicked = playBtn;
    }

    /**
     * Swaps the screen in the fragment container. No back stack entry is added, so going back
     * does not return here.
     */
    public void replaceFragment(Fragment someFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, someFragment);
        // commit() schedules the swap rather than running it at once, so code after this call
        // still runs against this fragment.
        transaction.commit();
    }
}
