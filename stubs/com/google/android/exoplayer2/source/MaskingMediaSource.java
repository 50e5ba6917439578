// Stand-in for ExoPlayer's MaskingMediaSource: a source with a placeholder timeline.
package com.google.android.exoplayer2.source;

public class MaskingMediaSource extends BaseMediaSource {
    public MaskingTimeline timeline;
}
