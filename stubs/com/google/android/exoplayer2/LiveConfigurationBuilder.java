// Stand-in for ExoPlayer's MediaItem.LiveConfiguration.Builder: target, min and max offsets and playback speeds, all unset.
package com.google.android.exoplayer2;

public final class LiveConfigurationBuilder {
    public long targetOffsetMs = -Long.MAX_VALUE;
    public long minOffsetMs = -Long.MAX_VALUE;
    public long maxOffsetMs = -Long.MAX_VALUE;
    public float minPlaybackSpeed = -Float.MAX_VALUE;
    public float maxPlaybackSpeed = -Float.MAX_VALUE;

    public LiveConfigurationBuilder() {
    }
}
