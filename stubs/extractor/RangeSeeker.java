// Stand-in for ExoPlayer's BinarySearchSeeker: keeps the figures a binary-search seek starts from.
package extractor;

/**
 * Unlike ExoPlayer's BinarySearchSeeker, it offers no seek map and never seeks; the values are
 * only stored.
 */
public class RangeSeeker {
    public final Object timestampConverter;
    public final Object timestampSeeker;
    public final long durationUs;
    public final long ceilingTimePosition;
    public final long floorBytePosition;
    public final long ceilingBytePosition;
    public final long approxBytesPerFrame;
    public final int minimumSearchRange;

    public RangeSeeker(Object timestampConverter, Object timestampSeeker, long durationUs, long ceilingTimePosition,
                       long floorBytePosition, long ceilingBytePosition, long approxBytesPerFrame, int minimumSearchRange) {
        this.timestampConverter = timestampConverter;
        this.timestampSeeker = timestampSeeker;
        this.durationUs = durationUs;
        this.ceilingTimePosition = ceilingTimePosition;
        this.floorBytePosition = floorBytePosition;
        this.ceilingBytePosition = ceilingBytePosition;
        this.approxBytesPerFrame = approxBytesPerFrame;
        this.minimumSearchRange = minimumSearchRange;
    }
}
