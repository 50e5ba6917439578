// Stand-in for ExoPlayer's BaseMediaSource: owns the media-source and DRM event dispatchers of a source.
package com.google.android.exoplayer2.source;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaseMediaSource {
    public final MediaSourceEventDispatcher eventDispatcher = new MediaSourceEventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final t0.l_2 drmEventDispatcher = new t0.l_2(new CopyOnWriteArrayList(), 0, null);
}
