/*
 * Hosts the Dhur steps as fragments in R.id.fragment, starting with DhurOneFragment, and steps
 * back one fragment at a time when back is pressed. Playback uses the static player field on
 * FajarOneFragment, which is shared with the other prayer screens; this screen stops it on pause
 * or back and releases it on destroy. showFragment instantiates whatever class fragmentClass
 * holds, so fragmentClass must be set before each call.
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

import com.evrimex.digital.shiaprayerpad.Fragments.DhurOneFragment;
import com.evrimex.digital.shiaprayerpad.Fragments.DhurThreeFragment;
import com.evrimex.digital.shiaprayerpad.Fragments.DhurTwoFragment;
import com.evrimex.digital.shiaprayerpad.Fragments.FajarOneFragment;
import com.evrimex.digital.shiaprayerpad.R;

public class DhurActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static, so it is shared across DhurActivity instances and keeps its last value between calls
     * to showFragment.
     */
    public static Fragment currentFragment;

    public ImageView menubutton, backbutton;
    public Class fragmentClass;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dhur_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Skipped on recreation, because the FragmentManager restores the fragment that was
        // showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, new DhurOneFragment())
                    .commit();
        }

        new BannerAdHelper(this).showBanner(null, findViewById(R.id.banner));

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
                final Intent i = new Intent(this, MenuActivity.class);
                // Clearing the task finishes this screen and everything beneath it, leaving the
                // menu as the task's only activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;
            case R.id.back:
                onBackPressed();
                break;
        }

    }

    public final void showFragment() {
        try {
            // Reflection needs a public no-argument constructor. On failure the stack trace is
            // printed, and the earlier currentFragment, if not null, is committed instead.
            currentFragment = (Fragment) fragmentClass.newInstance();
            Bundle bundle = new Bundle();
            // Only fragments shown through showFragment carry this argument; the first fragment,
            // added in onCreate, has none.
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
        // Stops the shared player before any fragment change, but only while it is playing.
        if (FajarOneFragment.player != null) {
            if (FajarOneFragment.player.isPlaying()) {
                FajarOneFragment.player.stop();
                FajarOneFragment.player.reset();
            }
        }
        try {
            // A null fragment here makes getClass throw, and the empty catch turns that into a
            // back press that does nothing.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
            String className = fragment.getClass().getSimpleName();
            // Each step returns to the one before it; for example, DhurThreeFragment leads to
            // DhurTwoFragment. DhurOneFragment falls through to the default back handling, and an
            // unlisted class name does nothing.
            if (className.equals("DhurOneFragment")) {
                super.onBackPressed();
            } else if (className.equals("DhurTwoFragment")) {
                fragmentClass = DhurOneFragment.class;
                showFragment();
            } else if (className.equals("DhurThreeFragment")) {
                fragmentClass = DhurTwoFragment.class;
                showFragment();
            } else if (className.equals("DhurFourFragment")) {
                fragmentClass = DhurThreeFragment.class;
                showFragment();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onPause() {

        // Stops and resets a playing shared player without releasing it.
        if (FajarOneFragment.player != null) {
            if (FajarOneFragment.player.isPlaying()) {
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
            // Setting the field to null makes the other screens' null checks skip the released
            // player.
            FajarOneFragment.player = null;
        }
        super.onDestroy();
    }
}
