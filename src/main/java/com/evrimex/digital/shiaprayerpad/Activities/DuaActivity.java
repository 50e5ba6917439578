/*
 * Shows dua images in a two-column grid and plays the matching recording when onItemSelected
 * receives a cell position, marking that cell with the mini play icon. items and trackIds each
 * hold sixteen entries filled in onCreate. playingIndex records the marked cell, so the next
 * selection can restore its dua_item colour. Each selection stops, resets and releases the
 * previous MediaPlayer before creating a new one. Pausing stops playback, back stops and resets
 * it, and onDestroy releases the last player.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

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

/**
 * Grid of duas. A tapped cell index selects the image in items; trackIds run in the reverse order of the cells, so
 * its recording is counted from the end of trackIds.
 */
public class DuaActivity extends AppCompatActivity implements View.OnClickListener, DuaTrackListener {
    public RecyclerView recyclerView;
    public DuaAdapter adapter;
    public final ArrayList<ImageCell> items = new ArrayList<>();
    /**
     * Both lists must keep the same length, because onItemSelected counts from the end of this
     * one.
     */
    public final ArrayList<Integer> trackIds = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    /**
     * -1 until a cell is first selected.
     */
    public int playingIndex = -1;
    public ImageView menubutton,backbutton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dua_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        new BannerAdHelper(this).showBanner(null,findViewById(R.id.banner));

        //Buttons
        menubutton = findViewById(R.id.menu);
        backbutton = findViewById(R.id.back);
        menubutton.setOnClickListener(this);
        backbutton.setOnClickListener(this);

        //track ids
        trackIds.add(R.raw.before_wudu);
        trackIds.add(R.raw.during_wudu);
        trackIds.add(R.raw.duaratul_bahr);
        trackIds.add(R.raw.duaratul_qamar);
        trackIds.add(R.raw.duaratul_sams);
        trackIds.add(R.raw.namaz_ul_shab);
        trackIds.add(R.raw.ziyarat_warsyi);
        trackIds.add(R.raw.munajaat_shabaniya);
        trackIds.add(R.raw.dua_adul_yawmul_jum_a);
        trackIds.add(R.raw.dua_taqdimatul_istikara);
        trackIds.add(R.raw.tasbeehe_zahra);
        trackIds.add(R.raw.munajaat_khamsa_ashar);
        trackIds.add(R.raw.dua_nur);
        trackIds.add(R.raw.dua_kumail);
        trackIds.add(R.raw.dua_sabah);
        trackIds.add(R.raw.ziyarat_ashura);

        //image track
        items.add(new ImageCell(R.drawable.ziyarat_ashura,R.color.dua_item));
        items.add(new ImageCell(R.drawable.dua_sabah,R.color.dua_item));
        items.add(new ImageCell(R.drawable.dua_kumail,R.color.dua_item));
        items.add(new ImageCell(R.drawable.dua_nur,R.color.dua_item));
        items.add(new ImageCell(R.drawable.munajat_khamsa_ashar,R.color.dua_item));
        items.add(new ImageCell(R.drawable.tasbeehe_hazrat_e_zahra,R.color.dua_item));
        items.add(new ImageCell(R.drawable.taqdeematul_istikhara,R.color.dua_item));
        items.add(new ImageCell(R.drawable.dua_adul_yawmul_jumah,R.color.dua_item));
        items.add(new ImageCell(R.drawable.munajat_shabaniya,R.color.dua_item));
        items.add(new ImageCell(R.drawable.ziyarate_warith,R.color.dua_item));
        items.add(new ImageCell(R.drawable.namaz_ul_shab,R.color.dua_item));
        items.add(new ImageCell(R.drawable.duaratul_sham,R.color.dua_item));
        items.add(new ImageCell(R.drawable.duaratul_qamar,R.color.dua_item));
        items.add(new ImageCell(R.drawable.duaratul_bahr,R.color.dua_item));
        items.add(new ImageCell(R.drawable.during_wudu,R.color.dua_item));
        items.add(new ImageCell(R.drawable.before_wudu,R.color.dua_item));

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new DuaAdapter(this, items);
        // Two columns, so cell positions run across each row in turn: 0 and 1 on the first row, 2
        // and 3 on the next.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu:
                // The menu button acts exactly like back here, stopping audio and finishing the
                // activity.
                onBackPressed();
                break;
            case R.id.back:
                onBackPressed();
                break;
        }

    }

    @Override
    public final void onItemSelected(int position) {
        // Tears down the previous player completely before a new one is created below.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Puts the previously marked cell back to the dua_item colour before another cell is
        // marked.
        if (playingIndex != -1) {
            items.get(playingIndex).marker = R.color.dua_item;
        }
        // With sixteen tracks, position 0 (the ziyarat_ashura image) plays index 15,
        // ziyarat_ashura. Position 15 (before_wudu) plays index 0, before_wudu.
        mediaPlayer = MediaPlayer.create(DuaActivity.this, trackIds.get(trackIds.size() - 1 - position));
        mediaPlayer.setOnCompletionListener(new DuaCompletionListener(this, 0));
        mediaPlayer.start();
        // The marker uses the grid position, not the reversed track index.
        items.get(position).marker = R.drawable.ic_play_mini_dua;
        playingIndex = position;
        // Redraws all cells, because up to two markers have changed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPause() {
        // Only a playing player is stopped and reset; the object is kept until the next selection
        // or onDestroy releases it.
        if (mediaPlayer != null) {
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
        }
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        // Stops and resets unconditionally before the default back handling finishes the activity.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Releases the current player; earlier ones were released in onItemSelected.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
