/*
 * Menu screen reached from the other screens' menu buttons. Its own menu button is hidden, its
 * back button returns to the previous screen, and its home entry opens DashboardActivity and then
 * closes the menu.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evrimex.digital.shiaprayerpad.R;

/**
 * The app menu, reached from every screen's menu button: back leaves it, its entry opens the home grid.
 */
public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_activity);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.menu).setVisibility(View.GONE);
        findViewById(R.id.menu_home).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_home:
                Intent i = new Intent(this, DashboardActivity.class);
                // With CLEAR_TOP, a DashboardActivity already in the task is brought forward and
                // the activities above it are closed. finish() also removes this menu when no such
                // dashboard exists.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }
}
