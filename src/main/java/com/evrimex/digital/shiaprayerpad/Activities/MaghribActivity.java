/*
 * Runs the Maghrib prayer as step fragments swapped into R.id.fragment, starting at
 * MaghribOneFragment. The on-screen back button and system back share onBackPressed. It stops the
 * shared FajarOneFragment player, then sets fragmentClass to the previous step and calls
 * showFragment, which builds and shows that class. From the first step it leaves the screen
 * instead.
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

import com.evrimex.digital.shiaprayerpad.Fragments.MaghribOneFragment;
import com.evrimex.digital.shiaprayerpad.Fragments.MaghribTwoFragment;
import com.evrimex.digital.shiaprayerpad.Fragments.FajarOneFragment;
import com.evrimex.digital.shiaprayerpad.R;

/**
 * Hosts the Maghrib steps as fragments in R.id.fragment. Back moves one step earlier.
 */
public class MaghribActivity extends AppCompatActivity implements View.OnClickListener {
    public static Fragment currentFragment;

    public ImageView menubutton,backbutton;
    public Class fragmentClass;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maghrib_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A recreated activity gets its step back from the fragment manager, so the first step is
        // added only when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new MaghribOneFragment())
                    .commit();
        }

        // Only a banner ad view is made visible and loaded; any other view, or none, is ignored.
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
                // NEW_TASK with CLEAR_TASK drops this screen from the back stack, so the menu
                // starts over as the root.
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
            // The step is built by reflection from fragmentClass and given message=manualPlay. The
            // static currentFragment is shared by every MaghribActivity.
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
        // Any playing audio stops before the step changes.
        if(FajarOneFragment.player!=null) {
            if (FajarOneFragment.player.isPlaying()) {
                FajarOneFragment.player.stop();
                FajarOneFragment.player.reset();
            }
        }
        try {
            // With no fragment in the container, the resulting exception is caught and back does
            // nothing.
            Fragment fragment =getSupportFragmentManager().findFragmentById(R.id.fragment);
            String className = fragment.getClass().getSimpleName();
            // Matching uses simple class names: Three leads to Two and Two to One, while One
            // finishes the activity through the default back. Other names are ignored.
            if (className.equals("MaghribOneFragment")){
                super.onBackPressed();
            }else if (className.equals("MaghribTwoFragment")){
                fragmentClass = MaghribOneFragment.class;
                showFragment();
            }else if (className.equals("MaghribThreeFragment")){
                fragmentClass = MaghribTwoFragment.class;
                showFragment();
            }
        }catch (Exception e){
        }
    }

    @Override
    public final void onPause() {

        // The player is reset here for reuse and released only in onDestroy.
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
            FajarOneFragment.player = null;
        }
        super.onDestroy();
    }
}
