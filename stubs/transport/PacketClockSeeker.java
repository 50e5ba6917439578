// Stand-in for ExoPlayer's TS PCR timestamp seeker: the PID, adjuster and search window it reads with.
package transport;

import mediautil.TimestampCorrector;

public final class PacketClockSeeker {
    public final int pcrPid;
    public final TimestampCorrector timestampCorrector;
    public final int timestampSearchBytes;

    public PacketClockSeeker(int pcrPid, TimestampCorrector timestampCorrector, int timestampSearchBytes) {
        this.pcrPid = pcrPid;
        this.timestampCorrector = timestampCorrector;
        this.timestampSearchBytes = timestampSearchBytes;
    }
}
