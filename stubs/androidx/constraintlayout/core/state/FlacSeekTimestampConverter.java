// Stand-in for an R8 lambda placed in this package: ExoPlayer's FLAC seek-timestamp converter (time to sample index).
package androidx.constraintlayout.core.state;

import extractor.StreamInfo;

public final class FlacSeekTimestampConverter {
    public final Object streamInfo;
    public final int kind;

    public FlacSeekTimestampConverter(Object streamInfo, int kind) {
        this.streamInfo = streamInfo;
        this.kind = kind;
    }

    public long timeUsToTargetTime(long timeUs) {
        return timeUs * ((StreamInfo) streamInfo).sampleRate / 1000000L;
    }
}
