// Stand-in for ExoPlayer's MediaPeriodId: a period uid and its window sequence number.
package com.google.android.exoplayer2.source;

import java.util.Objects;

public final class MediaPeriodId {
    public final Object periodUid;
    public final long windowSequenceNumber;

    public MediaPeriodId(Object uid, long windowSequenceNumber) {
        this.periodUid = uid;
        this.windowSequenceNumber = windowSequenceNumber;
    }

    /** The same period under another uid. */
    public MediaPeriodId copyWithPeriodUid(Object newUid) {
        return new MediaPeriodId(newUid, windowSequenceNumber);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaPeriodId && Objects.equals(periodUid, ((MediaPeriodId) other).periodUid) && windowSequenceNumber == ((MediaPeriodId) other).windowSequenceNumber;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(periodUid) * 31 + Long.hashCode(windowSequenceNumber);
    }
}
