// Stand-in for ExoPlayer's MediaLoadData (passed through to listeners).
package com.google.android.exoplayer2.source;

public class MediaLoadData {
}
