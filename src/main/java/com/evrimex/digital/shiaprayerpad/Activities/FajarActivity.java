/*
 * Hosts the Fajr steps in R.id.fragment, starting from FajarOneFragment, whose static player field
 * is the audio player that the prayer screens stop and release. Back from any other fragment
 * returns straight to FajarOneFragment through showFragment, while back from FajarOneFragment
 * closes the activity. The player is stopped on pause or back and released on destroy.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.async.BannerAdHelper;

import com.evrimex.digital.shiaprayerpad.Fragments.FajarOneFragment;
import com.evrimex.digital.shiaprayerpad.R;

public class FajarActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared across FajarActivity instances and keeps its last value between
     * calls to showFragment.
     */
    public static Fragment currentFragment;

    public ImageView menubutton,backbutton;
    public Class fragmentClass;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fajar_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Skipped on recreation, because the FragmentManager restores the fragment that was
        // showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new FajarOneFragment())
                    .commit();
        }

        new BannerAdHelper(this).showBanner(null,findViewById(R.id.banner));

        //Buttons
        menubutton = findViewById(R.id.menu);
        backbutton = findViewById(R.id.back);
        menubutton.setOnClickListener(this);
        backbutton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.menu:
                final Intent i = new Intent(this,MenuActivity.class);
                // Clearing the task finishes this screen and the ones beneath it, so the menu
                // becomes the task's only activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }

    }

    public final void showFragment(){
        try {
            // fragmentClass is only ever set to FajarOneFragment here. If newInstance throws, the
            // earlier currentFragment, if not null, is committed instead.
            currentFragment = (Fragment) fragmentClass.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("message", "manualPlay");
            currentFragment.setArguments(bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (currentFragment != null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out)
                    .replace(R.id.fragment, currentFragment).commit();
        }
    }

    @Override
    public final void onBackPressed() {
        // Stops the shared player before navigating, but only while it is playing.
        if(FajarOneFragment.player!=null) {
            if (FajarOneFragment.player.isPlaying()) {
                FajarOneFragment.player.stop();
                FajarOneFragment.player.reset();
            }
        }
        try {
            // A null result makes getClass throw below; the empty catch then leaves back with no
            // effect.
            Fragment fragment =getSupportFragmentManager().findFragmentById(R.id.fragment);

            String className = fragment.getClass().getSimpleName();
            // Any fragment other than FajarOneFragment goes straight back to FajarOneFragment,
            // however many steps in it was.
            if (className.equals("FajarOneFragment")){
                super.onBackPressed();
            }else {
                fragmentClass = FajarOneFragment.class;
                showFragment();
            }
        }catch (Exception e){
        }
    }

    @Override
    public final void onPause() {

        // Stops and resets a playing shared player without releasing it.
        if(FajarOneFragment.player!=null){
            if(FajarOneFragment.player.isPlaying()){
                FajarOneFragment.player.stop();
                FajarOneFragment.player.reset();
            }
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // The shared player outlives this screen, so it is released here with its listener.
        if (FajarOneFragment.player != null) {
            FajarOneFragment.player.release();
            // Setting the field to null lets the other screens' null checks skip the released
            // player.
            FajarOneFragment.player = null;
        }
        super.onDestroy();
    }
}
