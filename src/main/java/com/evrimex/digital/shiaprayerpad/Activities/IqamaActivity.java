/*
 * Shows the iqama as ten list rows built from three parallel resource arrays, and plays the
 * recording of a row through a single MediaPlayer. The activity hands itself to the adapter as its
 * AdhanTrackListener. playTrack swaps in a new player, moves the marker to the played row and
 * refreshes the list. playingIndex remembers which row carries the marker. Audio is stopped on
 * pause and on back, and the player is released on destroy.
 */
package com.evrimex.digital.shiaprayerpad.Activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.async.BannerAdHelper;
import app.records.TrackRow;

import com.evrimex.digital.shiaprayerpad.R;

import java.util.ArrayList;

import listeners.AdhanCompletionListener;
import adapters.AdhanAdapter;
import callbacks.AdhanTrackListener;

/**
 * The iqama: a list of its parts. A tapped row plays that part's recording and is marked while it plays.
 */
public class IqamaActivity extends AppCompatActivity implements View.OnClickListener, AdhanTrackListener {
    /**
     * TITLES, SUBTITLES and TRACKS are parallel: index i of each belongs to the same row. All
     * three must keep the same length and order, since onCreate loops over TITLES.length and
     * playTrack indexes TRACKS by row position.
     */
    private static final int[] TITLES = {R.string.iqama_title_1, R.string.iqama_title_2, R.string.iqama_title_3,
            R.string.iqama_title_4, R.string.iqama_title_5, R.string.iqama_title_6, R.string.iqama_title_7,
            R.string.iqama_title_8, R.string.iqama_title_9, R.string.iqama_title_10};
    private static final int[] SUBTITLES = {R.string.iqama_subtitle_1, R.string.iqama_subtitle_2,
            R.string.iqama_subtitle_3, R.string.iqama_subtitle_4, R.string.iqama_subtitle_5, R.string.iqama_subtitle_6,
            R.string.iqama_subtitle_7, R.string.iqama_subtitle_8, R.string.iqama_subtitle_9, R.string.iqama_subtitle_10};
    private static final int[] TRACKS = {R.raw.iqama_1, R.raw.iqama_2, R.raw.iqama_3, R.raw.iqama_4, R.raw.iqama_5,
            R.raw.iqama_6, R.raw.iqama_7, R.raw.iqama_8, R.raw.iqama_9, R.raw.iqama_10};

    public AdhanAdapter adapter;
    /**
     * The same list object is given to the adapter, so playTrack edits markers in place and then
     * asks the adapter to redraw.
     */
    public final ArrayList<TrackRow> items = new ArrayList<>();
    public MediaPlayer mediaPlayer;
    /** -1 while no row is marked as playing. */
    public int playingIndex = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adhan_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        new BannerAdHelper(this).showBanner(null, findViewById(R.id.banner));
        findViewById(R.id.menu).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Every row starts with the white marker, matching playingIndex = -1.
        for (int i = 0; i < TITLES.length; i++) {
            items.add(new TrackRow(R.drawable.ic_call, getString(TITLES[i]), getString(SUBTITLES[i]), R.drawable.ic_play, R.color.white));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        adapter = new AdhanAdapter(items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public final void playTrack(int position) {
        // stopPlayer stops and resets the old player, then it is released before a new one is
        // created. This way at most one player holds audio resources at a time.
        stopPlayer();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        // Clears the earlier row's marker before setting the new one. For example, with row 2
        // playing, tapping row 5 sets row 2 back to white, gives row 5 ic_play_mini, and leaves
        // playingIndex at 5.
        if (playingIndex != -1) {
            items.get(playingIndex).marker = R.color.white;
        }
        // position must be in 0..9, the range of TRACKS.
        mediaPlayer = MediaPlayer.create(this, TRACKS[position]);
        mediaPlayer.setOnCompletionListener(new AdhanCompletionListener(this, 2));
        mediaPlayer.start();
        items.get(position).marker = R.drawable.ic_play_mini;
        playingIndex = position;
        // A full refresh is used because up to two rows change: the old marked row and the new
        // one.
        adapter.notifyDataSetChanged();
    }

    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu:
                startActivity(new Intent(this, MenuActivity.class));
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onPause() {
        // Stops only while audio is playing. The player object and the row marker are kept, so a
        // later playTrack can still release it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stopPlayer();
        }
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        // Back stops the audio even if it was already paused, before the activity is left.
        stopPlayer();
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Frees the player's native resources once the screen is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
