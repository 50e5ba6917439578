// Stand-in for ExoPlayer's MediaSourceList: the media-source and DRM event dispatchers its children derive from.
package p0;

import java.util.concurrent.CopyOnWriteArrayList;

public final class m1_2 {
    public final n1.z f = new n1.z(new CopyOnWriteArrayList(), 0, null);
    public final t0.l_2 g = new t0.l_2(new CopyOnWriteArrayList(), 0, null);
}
