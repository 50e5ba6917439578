/*
 * Plays one recording at a time from a list of adhan segments in a RecyclerView, and starts the
 * first segment as soon as the screen opens. trackIds and items are parallel lists filled in
 * onCreate, so one row position picks both the raw audio resource and the row whose marker
 * changes. playingIndex remembers which row carries the playing marker, so the next playTrack or
 * playStartTrack can set it back to white. Each new track stops, resets and releases the previous
 * MediaPlayer before creating another, then the adapter redraws every row. onPause and
 * onBackPressed stop the player, and onDestroy releases it.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.BannerAdHelper;

import com.evrimex.digital.shiaprayerpad.R;

import java.util.ArrayList;

import listeners.AdhanCompletionListener;
import adapters.AdhanAdapter;
import callbacks.AdhanTrackListener;
import app.records.TrackRow;

public class AdhanActivity extends AppCompatActivity implements View.OnClickListener, AdhanTrackListener {
    public RecyclerView recyclerView;
    public AdhanAdapter adapter;
    /**
     * Raw audio resource ids in row order; entry i must match row i of items, because playTrack
     * uses one position for both lists.
     */
    public final ArrayList<Integer> trackIds = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    /**
     * -1 means no row is marked yet; otherwise it is the position whose marker shows the mini play
     * icon.
     */
    public int playingIndex = -1;
    /**
     * Position that playStartTrack plays automatically from onCreate; 0 is both the first track
     * and the first row.
     */
    public int startindex = 0;
    public final ArrayList<TrackRow> items = new ArrayList<>();
    public ImageView menubutton,backbutton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adhan_activity);
        // Keeps the display from sleeping while this window is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        new BannerAdHelper(this).showBanner(null,findViewById(R.id.banner));

        //Buttons
        menubutton = findViewById(R.id.menu);
        backbutton = findViewById(R.id.back);
        menubutton.setOnClickListener(this);
        backbutton.setOnClickListener(this);

        // Track IDs
        trackIds.add(R.raw.adhan_start);
        trackIds.add(R.raw.shahada);
        trackIds.add(R.raw.shahada_repeat);
        trackIds.add(R.raw.salawat_bar_1);
        trackIds.add(R.raw.salawat_bar_2);
        trackIds.add(R.raw.salawat_sideways_1);
        trackIds.add(R.raw.salawat_sideways_2);
        trackIds.add(R.raw.shahadatain);
        trackIds.add(R.raw.closing_takbir);

        // Nine rows are added, one for each of the nine trackIds entries and in the same order.
        items.add(new TrackRow(R.drawable.ic_call, getString(R.string.adhan_title_1), getString(R.string.adhan_subtitle_1), R.drawable.ic_stop, R.color.white));
        items.add(new TrackRow(R.drawable.adhan_icon_2, getString(R.string.adhan_title_2), getString(R.string.adhan_subtitle_2), R.drawable.ic_play, R.color.white));
        items.add(new TrackRow(R.drawable.adhan_icon_3, getString(R.string.adhan_title_3), getString(R.string.adhan_subtitle_3), R.drawable.ic_play, R.color.white));
        items.add(new TrackRow(R.drawable.adhan_icon_4, getString(R.string.adhan_title_4), getString(R.string.adhan_subtitle_4), R.drawable.ic_play, R.color.white));
        items.add(new TrackRow(R.drawable.adhan_icon_5, getString(R.string.adhan_title_5), getString(R.string.adhan_subtitle_5), R.drawable.ic_play, R.color.white));
        items.add(new TrackRow(R.drawable.adhan_icon_6, getString(R.string.adhan_title_6), getString(R.string.adhan_subtitle_6), R.drawable.ic_play, R.color.white));
        items.add(new TrackRow(R.drawable.adhan_icon_7, getString(R.string.adhan_title_7), getString(R.string.adhan_subtitle_7), R.drawable.ic_play, R.color.white));

        items.add(new TrackRow(R.drawable.ic_call, getString(R.string.adhan_title_1), getString(R.string.adhan_subtitle_1), R.drawable.ic_play, R.color.white));
        items.add(new TrackRow(R.drawable.adhan_icon_9, getString(R.string.adhan_title_9), getString(R.string.adhan_subtitle_9), R.drawable.ic_play, R.color.white));

        recyclerView = findViewById(R.id.recyclerView);
        // Passing this gives the adapter the AdhanTrackListener whose playTrack receives a row
        // position.
        adapter = new AdhanAdapter(items, this);
        RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager2);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Autoplay runs only after the adapter is set, because playStartTrack calls
        // adapter.notifyDataSetChanged and adapter is null before this point.
        playStartTrack();
    }

    @Override
    public final void playTrack(int position) {
        // The previous player is stopped, reset and released, and mediaPlayer is replaced just
        // below, so the released object is not touched again.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        // Clears the old row before marking the new one. For example, if row 2 is playing and row
        // 5 is chosen, row 2 goes back to white and row 5 gets ic_play_mini.
        if (playingIndex != -1) {
            items.get(playingIndex).marker = R.color.white;
        }
        // MediaPlayer.create prepares the resource synchronously; position must lie in 0..8, the
        // range of trackIds, or get throws.
        mediaPlayer = MediaPlayer.create(AdhanActivity.this, trackIds.get(position));
        // This path passes 0 to the completion listener, while playStartTrack passes 1. Apart from
        // the chosen position, that number is the only difference between the two methods.
        mediaPlayer.setOnCompletionListener(new AdhanCompletionListener(this, 0));
        mediaPlayer.start();
        items.get(position).marker = R.drawable.ic_play_mini;
        playingIndex = position;
        // Redraws every row, because up to two markers have just changed.
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs the same steps as playTrack, but for startindex, and passes 1 to the completion
     * listener.
     */
    public final void playStartTrack() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        if (playingIndex != -1) {
            items.get(playingIndex).marker = R.color.white;
        }
        mediaPlayer = MediaPlayer.create(AdhanActivity.this, trackIds.get(startindex));
        mediaPlayer.setOnCompletionListener(new AdhanCompletionListener(this, 1));
        mediaPlayer.start();
        items.get(startindex).marker = R.drawable.ic_play_mini;
        playingIndex = startindex;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menu:
                // No task flags are set, so this screen stays in the back stack beneath the menu.
                Intent intent = new Intent(this,MenuActivity.class);
                startActivity(intent);
                break;

            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onPause() {
        // Only a playing player is stopped and reset; the object itself is kept until playTrack,
        // playStartTrack or onDestroy releases it.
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
        // Stops and resets whether or not audio is playing, then the default back handling
        // finishes the activity.
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Releases only the current player; earlier ones were already released when playTrack or
        // playStartTrack replaced them.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
