// Stand-in for ExoPlayer's MediaSourceList: the media-source and DRM event dispatchers its children derive from.
package p0;

import com.google.android.exoplayer2.drm.DrmSessionEventDispatcher;
import com.google.android.exoplayer2.source.MediaSourceEventDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

public final class m1_2 {
    public final MediaSourceEventDispatcher f = new MediaSourceEventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final DrmSessionEventDispatcher g = new DrmSessionEventDispatcher(new CopyOnWriteArrayList(), 0, null);
}
