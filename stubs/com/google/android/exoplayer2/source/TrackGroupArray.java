// Stand-in for ExoPlayer's TrackGroupArray: only its track-group count.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
    public int c;
}
