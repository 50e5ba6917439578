// Stand-in for ExoPlayer's MediaSourceList: the media-source and DRM event dispatchers its children derive from.
package p0;

import com.google.android.exoplayer2.source.MediaSourceEventDispatcher;

import java.util.concurrent.CopyOnWriteArrayList;

public final class m1_2 {
    public final MediaSourceEventDispatcher f = new MediaSourceEventDispatcher(new CopyOnWriteArrayList(), 0, null);
    public final t0.l_2 g = new t0.l_2(new CopyOnWriteArrayList(), 0, null);
}
