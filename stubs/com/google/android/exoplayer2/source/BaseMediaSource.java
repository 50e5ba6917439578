// Stand-in for ExoPlayer's BaseMediaSource: owns the media-source and DRM event dispatchers of a source.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.drm.DrmSessionEventDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

public class BaseMediaSource {
    public final MediaSourceEventDispatcher eventDispatcher = new MediaSourceEventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final DrmSessionEventDispatcher drmEventDispatcher = new DrmSessionEventDispatcher(new CopyOnWriteArrayList(), 0, null);
}
