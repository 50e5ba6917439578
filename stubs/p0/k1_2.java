// Stand-in for ExoPlayer's MediaSourceList.MediaSourceHolder: the child's uid, its active period ids and its first window index.
package p0;

import java.util.ArrayList;
import java.util.List;

public final class k1_2 {
    public Object b;
    public final List c = new ArrayList();
    public int d;
}
