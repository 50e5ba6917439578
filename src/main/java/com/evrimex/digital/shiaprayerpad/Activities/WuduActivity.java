/*
 * Shows five wudu step images in a two-column grid and plays the clip for the tapped step, keeping
 * the screen on while the activity is open. Each LabelledCell carries an image, a marker and a
 * label. soundIds is matched to items by index. A selection replaces the single MediaPlayer, marks
 * the new cell and redraws the adapter. Back and pause stop playback, and destroy releases the
 * player.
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

import adapters.WuduAdapter;

import callbacks.DuaTrackListener;

import app.records.LabelledCell;

public class WuduActivity extends AppCompatActivity implements View.OnClickListener,DuaTrackListener {

    public ImageView menuButton, backButton;
    public MediaPlayer player;
    public WuduAdapter wuduAdapter;
    public RecyclerView recyclerView;
    /**
     * Five LabelledCells paired by index with the five clips in soundIds, so positions 0 to 4 are
     * valid.
     */
    public final ArrayList items = new ArrayList();
    public final ArrayList soundIds = new ArrayList();
    // -1 while no item has been played yet
    public int selectedIndex = -1;

    /**
     * Invoked through DuaTrackListener with the tapped position. Example: with step 1 playing,
     * choosing 3 releases the old player, sets cell 1 back to cell_idle, plays wudu_clip_4, marks
     * cell 3 and records 3 as selectedIndex.
     */
    @Override
    public final void onItemSelected(int i) {
        // The player is released before it is replaced so the old clip cannot keep playing over
        // the new one.
        if (this.player != null) {
            this.player.stop();
            this.player.reset();
            this.player.release();
        }
        // Clear the marker on the old selection first so only the current item stays marked. Only
        // the marker is changed; the label of each cell is never touched here.
        int previousIndex = this.selectedIndex;
        if (previousIndex != -1) {
            LabelledCell previous = (LabelledCell) this.items.get(previousIndex);
            previous.marker = R.color.cell_idle;

        }
        this.player = MediaPlayer.create(this, ((Integer) this.soundIds.get(i)).intValue());
        this.player.setOnCompletionListener(new DuaCompletionListener(this,2));
        this.player.start();
        LabelledCell selected = (LabelledCell) this.items.get(i);
        // The marker field takes a drawable id here and a color id when idle.
        selected.marker = R.drawable.cell_playing;
        this.selectedIndex = i;
        // Both the old and the new cell changed, so the whole list is refreshed.
        this.wuduAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onBackPressed() {
        // Stop and reset only; the release happens in onDestroy.
        if (this.player != null) {
            this.player.stop();
            this.player.reset();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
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
        setContentView(R.layout.activity_wudu);
        // The display stays awake while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new BannerAdHelper(this).showBanner(null, findViewById(R.id.banner));
        this.menuButton = findViewById(R.id.menu);
        this.backButton = findViewById(R.id.back);
        this.menuButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        // Clips are added in the same order as the cells below so each position maps to its own
        // clip.
        this.soundIds.add(R.raw.wudu_clip_1);
        this.soundIds.add(R.raw.wudu_clip_2);
        this.soundIds.add(R.raw.wudu_clip_3);
        this.soundIds.add(R.raw.wudu_clip_4);
        this.soundIds.add(R.raw.wudu_clip_5);
        // The first cell's label is a color resource while the other four use label drawables;
        // onItemSelected never changes labels.
        this.items.add(new LabelledCell(R.drawable.wudu_1, R.color.cell_idle, R.color.step_idle));
        this.items.add(new LabelledCell(R.drawable.wudu_2, R.color.cell_idle, R.drawable.wudu_label_2));
        this.items.add(new LabelledCell(R.drawable.wudu_3, R.color.cell_idle, R.drawable.wudu_label_3));
        this.items.add(new LabelledCell(R.drawable.wudu_4, R.color.cell_idle, R.drawable.wudu_label_4));
        this.items.add(new LabelledCell(R.drawable.wudu_5, R.color.cell_idle, R.drawable.wudu_label_5));
        RecyclerView rv = findViewById(R.id.recyclerView);
        this.recyclerView = rv;
        this.wuduAdapter = new WuduAdapter(this, this.items);
        // Two columns lay the five cells out in three rows, the last holding a single cell.
        rv.setLayoutManager(new GridLayoutManager(this, 2));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(this.wuduAdapter);
    }

    @Override
    public final void onPause() {
        // Stops only when something is actually playing.
        if (this.player != null && this.player.isPlaying()) {
            this.player.stop();
            this.player.reset();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // The player's native resources are freed here and the field keeps the released object.
        if (this.player != null) {
            this.player.release();
        }
        super.onDestroy();
    }
}
