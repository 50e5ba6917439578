// Stand-in for ExoPlayer's MediaSourceList.MediaSourceHolder: the child's uid, its active period ids and its first window index.
package com.google.android.exoplayer2;

import java.util.ArrayList;
import java.util.List;

public final class MediaSourceHolder {
    public Object uid;
    public final List activeMediaPeriodIds = new ArrayList();
    public int firstWindowIndexInChild;
}
