// Stand-in for ExoPlayer's MediaSourceList: the media-source and DRM event dispatchers its children derive from.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmSessionEventDispatcher;
import com.google.android.exoplayer2.source.MediaSourceEventDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaSourceList {
    public final MediaSourceEventDispatcher mediaSourceEventDispatcher = new MediaSourceEventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final DrmSessionEventDispatcher drmEventDispatcher = new DrmSessionEventDispatcher(new CopyOnWriteArrayList(), 0, null);
}
