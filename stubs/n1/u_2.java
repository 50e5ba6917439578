// Stand-in for ExoPlayer's MediaPeriodId: a period uid and its window sequence number.
package n1;

import java.util.Objects;

public final class u_2 {
    public final Object a;
    public final long d;

    public u_2(Object uid, long windowSequenceNumber) {
        this.a = uid;
        this.d = windowSequenceNumber;
    }

    /** The same period under another uid. */
    public u_2 b(Object newUid) {
        return new u_2(newUid, d);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof u_2 && Objects.equals(a, ((u_2) other).a) && d == ((u_2) other).d;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(a) * 31 + Long.hashCode(d);
    }
}
