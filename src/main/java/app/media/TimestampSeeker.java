package app.media;

import androidx.constraintlayout.core.state.FlacSeekTimestampConverter;

import control.ControllerHolder;

import extractor.FrameSeeker;
import extractor.RangeSeeker;
import extractor.StreamInfo;

import java.util.Objects;

import mediautil.TimestampCorrector;

import store.Store;

import transport.PacketClockSeeker;

public final class TimestampSeeker extends RangeSeeker {
    public TimestampSeeker(TimestampCorrector dataSource, long durationUs, long timestampAdjusterInitialValue, int bitrate, int startTimestamp) {
        super(new Store(9), new PacketClockSeeker(bitrate, dataSource, startTimestamp), durationUs, durationUs + 1L, 0L, timestampAdjusterInitialValue, 188L, 940);
    }

    public TimestampSeeker(TimestampCorrector dataSource, long firstSampleTimestampUs, long durationUs) {
        super(new Store(9), new ControllerHolder(dataSource), firstSampleTimestampUs, firstSampleTimestampUs + 1L, 0L, durationUs, 188L, 1000);
    }

    public TimestampSeeker(StreamInfo format, int trackIndex, long firstSampleTimestampUs, long durationUs) {
        // The last argument is the minimum frame size, with a floor of 6.
        super(new FlacSeekTimestampConverter(Objects.requireNonNull(format), 20), new FrameSeeker(format, trackIndex), format.getDurationUs(), format.totalSamples, firstSampleTimestampUs, durationUs, sampleBytes(format), Math.max(6, format.minFrameSize));
    }

    // Average frame size when known, otherwise an estimate from block size, channels and bit depth.
    private static long sampleBytes(StreamInfo info) {
        long bytes;
        long margin;
        int minFrameSize = info.minFrameSize;
        int maxFrameSize = info.maxFrameSize;
        // A positive maximum frame size means both bounds are known, so their mean plus 1 is used.
        // For example, min 100 and max 300 give 201.
        if (maxFrameSize > 0) {
            // The widening to long happens before the sum so two large ints cannot overflow.
            bytes = (((long) minFrameSize) + maxFrameSize) / 2;
            margin = 1;
        } else {
            long blockSize = info.minBlockSize;
            long maxBlockSize = info.maxBlockSize;
            // The block size is only trusted when it is fixed (min equals max) and positive.
            // Otherwise 4096 is assumed.
            if (blockSize != maxBlockSize || blockSize <= 0) {
                blockSize = 4096;
            }
            // This estimates the bytes in one block. For example, 4096 samples × 2 channels × 16
            // bits / 8 = 16384, plus the margin of 64 gives 16448.
            bytes = ((blockSize * info.channels) * info.bitsPerSample) / 8;
            margin = 64;
        }
        return bytes + margin;
    }

    /**
     * This reads four bytes big-endian starting at offset. The bytes 00 00 01 02 give 258. It
     * needs offset + 3 < data.length.
     */
    public static int readBigEndianInt(int offset, byte[] data) {
        return ((data[offset + 3] & 255) << 0) | ((data[offset] & 255) << 24) | ((data[offset + 1] & 255) << 16) | ((data[offset + 2] & 255) << 8);
    }
}
