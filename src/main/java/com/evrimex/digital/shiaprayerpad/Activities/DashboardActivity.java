/*
 * Shows the main grid of tiles, each opening another screen. One onClick switches on the tapped
 * view's id and starts the matching activity with a plain explicit intent. Views are looked up in
 * onCreate, and a listener is attached only when findViewById returned a view, so a tile missing
 * from the layout is simply left unwired. No task flags are set, so each screen opened here stacks
 * above the dashboard.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.async.BannerAdHelper;

import com.evrimex.digital.shiaprayerpad.R;

import util.Utils;

public final class DashboardActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView menuButton;
    /**
     * Eleven tiles, one for each destination; every id handled in onClick must match the id looked
     * up for that tile in onCreate.
     */
    public FrameLayout wuduLayout, qiblaLayout, adhanLayout, iqamaLayout,fajrLayout, dhurLayout, asrLayout, maghribLayout, ishaLayout, duaLayout, surahLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard1);
        new BannerAdHelper(this).showBanner(null,findViewById(R.id.banner));
        //Buttons
        menuButton = findViewById(R.id.menu);

        wuduLayout = findViewById(R.id.wudu_frame);
        qiblaLayout = findViewById(R.id.qibladirection_frame);
        adhanLayout = findViewById(R.id.adhan_frame);
        iqamaLayout = findViewById(R.id.iqamatime_frame);
        fajrLayout = findViewById(R.id.fajar_frame);

        dhurLayout = findViewById(R.id.dhur_frame);
        asrLayout = findViewById(R.id.asr_frame);
        maghribLayout = findViewById(R.id.magrib_frame);
        ishaLayout = findViewById(R.id.isha_frame);

        duaLayout = findViewById(R.id.dua_frame);
        surahLayout = findViewById(R.id.surah_frame);

        // The null checks let this run with a dashboard1 layout that leaves out some tiles; a
        // missing tile is skipped instead of throwing a NullPointerException.
        if (asrLayout != null) asrLayout.setOnClickListener(this);
        if (maghribLayout != null) maghribLayout.setOnClickListener(this);
        if (ishaLayout != null) ishaLayout.setOnClickListener(this);

        if (duaLayout != null) duaLayout.setOnClickListener(this);
        if (surahLayout != null) surahLayout.setOnClickListener(this);

        if (dhurLayout != null) dhurLayout.setOnClickListener(this);
        if (fajrLayout != null) fajrLayout.setOnClickListener(this);
        if (iqamaLayout != null) iqamaLayout.setOnClickListener(this);

        if (adhanLayout != null) adhanLayout.setOnClickListener(this);
        if (qiblaLayout != null) qiblaLayout.setOnClickListener(this);
        if (wuduLayout != null) wuduLayout.setOnClickListener(this);
        if (menuButton != null) menuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed to the check before the switch reads its id.
        Utils.checkNotNullParameter(v,"view");
        switch (v.getId()) {
            // Each case builds an explicit intent for one activity and starts it; the braces give
            // each case its own i_img variable. Ids not listed fall through the switch with no
            // action.
            case R.id.wudu_frame: {
                Intent i_img = new Intent(DashboardActivity.this, WuduActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.qibladirection_frame: {
                Intent i_img = new Intent(DashboardActivity.this, QiblaFinderActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.adhan_frame: {
                Intent i_img = new Intent(DashboardActivity.this, AdhanActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.iqamatime_frame: {
                Intent i_img = new Intent(DashboardActivity.this, IqamaActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.fajar_frame: {
                Intent i_img = new Intent(DashboardActivity.this, FajarActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.dhur_frame: {
                Intent i_img = new Intent(DashboardActivity.this, DhurActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.asr_frame: {
                Intent i_img = new Intent(DashboardActivity.this, AsrActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.magrib_frame: {
                Intent i_img = new Intent(DashboardActivity.this, MaghribActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.isha_frame: {
                Intent i_img = new Intent(DashboardActivity.this, IshaActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.dua_frame: {
                Intent i_img = new Intent(DashboardActivity.this, DuaActivity.class);
                startActivity(i_img);
                break;
            }
            case R.id.surah_frame: {
                Intent i_img = new Intent(DashboardActivity.this, SurahActivity.class);
                startActivity(i_img);
                break;
            }
            // The menu opens without clearing the task, so the dashboard stays beneath it, unlike
            // the menu button on the prayer screens.
            case R.id.menu: {
                final Intent i = new Intent(this,MenuActivity.class);
                startActivity(i);
                break;
            }
        }
    }
}
