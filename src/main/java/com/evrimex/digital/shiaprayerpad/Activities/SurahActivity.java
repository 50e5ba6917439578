/*
 * Shows eight surah images in a two-column grid and plays the audio clip that belongs to the
 * picked cell, keeping the screen awake while the activity is shown. soundIds and items are
 * parallel lists filled in onCreate, so grid position i maps to clip i. onItemSelected swaps out
 * the one MediaPlayer, moves the playing marker from the old cell to the new one and redraws the
 * grid. The back and pause handlers stop the player, and onDestroy releases it.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.BannerAdHelper;

import com.evrimex.digital.shiaprayerpad.R;

import java.util.ArrayList;

import listeners.DuaCompletionListener;

import adapters.DuaAdapter;

import callbacks.DuaTrackListener;

import app.records.ImageCell;

public class SurahActivity extends AppCompatActivity implements View.OnClickListener,DuaTrackListener {

    public ImageView menuButton, backButton;
    public MediaPlayer player;
    public DuaAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Cell models handed to the adapter; index i here pairs with index i in soundIds. Both lists
     * hold eight entries after onCreate, so valid positions are 0 to 7.
     */
    public final ArrayList items = new ArrayList();
    public final ArrayList soundIds = new ArrayList();
    // -1 while no item has been played yet
    public int selectedIndex = -1;

    /**
     * Called through DuaTrackListener with a grid position. The old player is stopped and released
     * before a new one is created, so only one clip plays at a time. Example: with cell 2 playing,
     * selecting 5 resets cell 2 to cell_idle, starts clip 5, marks cell 5 with cell_playing and
     * stores 5 in selectedIndex.
     */
    @Override
    public final void onItemSelected(int i) {
        if (this.player != null) {
            this.player.stop();
            this.player.reset();
            this.player.release();
        }
        int previousIndex = this.selectedIndex;
        if (previousIndex != -1) {
            ImageCell previous = (ImageCell) this.items.get(previousIndex);
            previous.marker = R.color.cell_idle;
        }
        this.player = MediaPlayer.create(this, ((Integer) this.soundIds.get(i)).intValue());
        this.player.setOnCompletionListener(new DuaCompletionListener(this,1));
        this.player.start();
        ImageCell selected = (ImageCell) this.items.get(i);
        // marker holds a resource id: a color while idle and a drawable while playing.
        selected.marker = R.drawable.cell_playing;
        this.selectedIndex = i;
        // A whole-list refresh redraws both the cleared cell and the newly marked one.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Stops and resets without releasing; onDestroy still releases this same player later.
     */
    @Override
    public final void onBackPressed() {
        if (this.player != null) {
            this.player.stop();
            this.player.reset();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Back goes through onBackPressed so playback stops before the activity finishes; menu
        // opens MenuActivity on top of this one.
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.menu) {
            startActivity(new Intent(this, MenuActivity.class));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_surah);
        // Keeps the display from sleeping for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new BannerAdHelper(this).showBanner(null, findViewById(R.id.banner));
        this.menuButton = findViewById(R.id.menu);
        this.backButton = findViewById(R.id.back);
        this.menuButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Clip order must match the order of the cells added below.
        this.soundIds.add(R.raw.surah_clip_1);
        this.soundIds.add(R.raw.surah_clip_2);
        this.soundIds.add(R.raw.surah_clip_3);
        this.soundIds.add(R.raw.surah_clip_4);
        this.soundIds.add(R.raw.surah_clip_5);
        this.soundIds.add(R.raw.surah_clip_6);
        this.soundIds.add(R.raw.surah_clip_7);
        this.soundIds.add(R.raw.surah_clip_8);
        this.items.add(new ImageCell(R.drawable.surah_1, R.color.cell_idle));
        this.items.add(new ImageCell(R.drawable.surah_2, R.color.cell_idle));
        this.items.add(new ImageCell(R.drawable.surah_3, R.color.cell_idle));
        this.items.add(new ImageCell(R.drawable.surah_4, R.color.cell_idle));
        this.items.add(new ImageCell(R.drawable.surah_5, R.color.cell_idle));
        this.items.add(new ImageCell(R.drawable.surah_6, R.color.cell_idle));
        this.items.add(new ImageCell(R.drawable.surah_7, R.color.cell_idle));
        this.items.add(new ImageCell(R.drawable.surah_8, R.color.cell_idle));
        RecyclerView rv = findViewById(R.id.recyclerView);
        recyclerView = rv;
        this.adapter = new DuaAdapter(this, this.items);
        // Two columns, so the eight cells form four rows.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(this.adapter);
    }

    @Override
    public final void onPause() {
        // Only a player that is playing is stopped; a finished or never-started player is left as
        // is.
        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
            this.player.reset();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Frees the player's native resources; the field is not cleared, so nothing may use the
        // player after this.
        if (this.player != null) {
            this.player.release();
        }
        super.onDestroy();
    }
}
