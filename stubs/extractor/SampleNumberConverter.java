// Stand-in for ExoPlayer's FLAC seek-timestamp converter (time to sample index).
package extractor;

public final class SampleNumberConverter {
    public final Object streamInfo;
    public final int kind;

    public SampleNumberConverter(Object streamInfo, int kind) {
        this.streamInfo = streamInfo;
        this.kind = kind;
    }

    public long timeUsToTargetTime(long timeUs) {
        return timeUs * ((StreamInfo) streamInfo).sampleRate / 1000000L;
    }
}
