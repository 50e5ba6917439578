// Stand-in for ExoPlayer's LoadEventInfo (passed through to listeners).
package com.google.android.exoplayer2.source;

public class LoadEventInfo {
}
