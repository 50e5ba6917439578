// Stand-in for ExoPlayer's MediaMetadata; EMPTY is the empty metadata.
package com.google.android.exoplayer2;

public final class MediaMetadata {
    public static final MediaMetadata EMPTY = new MediaMetadata();
}
