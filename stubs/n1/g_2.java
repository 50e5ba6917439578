// Stand-in for ExoPlayer's BaseMediaSource: owns the media-source and DRM event dispatchers of a source.
package n1;

import java.util.concurrent.CopyOnWriteArrayList;

public class g_2 {
    public final z c = new z(new CopyOnWriteArrayList(), 0, null);
    public final t0.l_2 d = new t0.l_2(new CopyOnWriteArrayList(), 0, null);
}
