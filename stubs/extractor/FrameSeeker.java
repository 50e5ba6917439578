// Stand-in for ExoPlayer's FLAC timestamp seeker: the stream and the frame start marker it looks for.
package extractor;

public final class FrameSeeker {
    public final StreamInfo streamInfo;
    public final int frameStartMarker;

    public FrameSeeker(StreamInfo streamInfo, int frameStartMarker) {
        this.streamInfo = streamInfo;
        this.frameStartMarker = frameStartMarker;
    }
}
