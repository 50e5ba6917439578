// Stand-in for an R8 lambda placed in this package: ExoPlayer's FLAC seek-timestamp converter (time to sample index).
package androidx.constraintlayout.core.state;

import extractor.StreamInfo;

public final class a_2 {
    public final Object streamInfo;
    public final int kind;

    public a_2(Object streamInfo, int kind) {
        this.streamInfo = streamInfo;
        this.kind = kind;
    }

    public long timeUsToTargetTime(long timeUs) {
        return timeUs * ((StreamInfo) streamInfo).sampleRate / 1000000L;
    }
}
