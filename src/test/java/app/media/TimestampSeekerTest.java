/*
 * Checks the timestamp-seeker setup for the three stream formats and its big-endian integer
 * reader. Each format has its own constructor: frame stream info with a byte range, or a corrector
 * with duration and size. The test checks the derived search range: duration, ceiling time, byte
 * bounds, approximate bytes per frame and minimum search range. It also checks which inner seeker
 * each constructor installs and what that seeker is given.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import control.ControllerHolder;
import extractor.FrameSeeker;
import extractor.RangeSeeker;
import extractor.StreamInfo;
import mediautil.TimestampCorrector;
import org.junit.Test;
import transport.PacketClockSeeker;

public class TimestampSeekerTest {
    /**
     * One shared corrector, so the identity checks can confirm each seeker holds this exact
     * instance.
     */
    private final TimestampCorrector adj = new TimestampCorrector();

    @Test
    public void readsFourBytesBigEndian() {
        // Bytes are read most significant first from the given offset, so {0,0,1,2} gives 1×256+2
        // = 258.
        assertEquals(258, TimestampSeeker.readBigEndianInt(0, new byte[] {0, 0, 1, 2}));
        // Offset 1 skips the leading 9, and 7F FF FF FF is the largest positive int.
        assertEquals(Integer.MAX_VALUE, TimestampSeeker.readBigEndianInt(1, new byte[] {9, 0x7F, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF}));
        // All-ones bytes set the sign bit, so the result is negative: -1.
        assertEquals(-1, TimestampSeeker.readBigEndianInt(0, new byte[] {-1, -1, -1, -1}));
    }

    /**
     * Compares all six range fields in one call so each format test states the whole expected
     * range in one line.
     */
    private static void assertRange(RangeSeeker s, long duration, long ceilingTime, long floorByte, long ceilingByte,
                                    long bytesPerFrame, int minRange) {
        assertEquals(duration, s.durationUs);
        assertEquals(ceilingTime, s.ceilingTimePosition);
        assertEquals(floorByte, s.floorBytePosition);
        assertEquals(ceilingByte, s.ceilingBytePosition);
        assertEquals(bytesPerFrame, s.approxBytesPerFrame);
        assertEquals(minRange, s.minimumSearchRange);
    }

    @Test
    public void flacSeekerUsesTheMeanFrameSizeWhenKnown() {
        StreamInfo info = new StreamInfo(4096, 4096, 100, 300, 44100, 2, 16, 441000);
        TimestampSeeker seeker = new TimestampSeeker(info, 0xFFF8, 42, 100_000);
        // 441000 samples at 44100 Hz is 10 s, or 10,000,000 µs, and the ceiling time is that
        // sample count. The bytes run from offset 42 to 100,000. With minimum and maximum frame
        // sizes of 100 and 300, the expected bytes per frame is 201.
        assertRange(seeker, 10_000_000, 441000, 42, 100_000, 201, 100);
        assertSame(info, ((FrameSeeker) seeker.timestampSeeker).streamInfo);
    }

    @Test
    public void flacSeekerEstimatesFromBlocksWhenFrameSizeIsUnknown() {
        TimestampSeeker fixed = new TimestampSeeker(new StreamInfo(4096, 4096, 4, 0, 44100, 2, 16, 0), 0, 0, 1000);
        // With zero frame sizes the estimate must come from block size, channels and bits per
        // sample instead.
        assertEquals(16448, fixed.approxBytesPerFrame);
        assertEquals(6, fixed.minimumSearchRange);
        TimestampSeeker variable = new TimestampSeeker(new StreamInfo(1152, 4608, 0, 0, 44100, 2, 16, 0), 0, 0, 1000);
        // The variable-block stream expects the same 16448 as the fixed one, though its block
        // sizes differ.
        assertEquals(16448, variable.approxBytesPerFrame);
    }

    @Test
    public void transportStreamSeekerSearchesByPacket() {
        TimestampSeeker seeker = new TimestampSeeker(adj, 10_000_000, 5_000_000, 256, 112800);
        // The ceiling time is one past the 10,000,000 µs duration. 188 is the transport packet
        // size, and the minimum range of 940 is five packets.
        assertRange(seeker, 10_000_000, 10_000_001, 0, 5_000_000, 188, 940);
        PacketClockSeeker clock = (PacketClockSeeker) seeker.timestampSeeker;
        assertEquals(256, clock.pcrPid);
        assertSame(adj, clock.timestampCorrector);
        assertEquals(112800, clock.timestampSearchBytes);
    }

    @Test
    public void programStreamSeekerSearchesByPack() {
        TimestampSeeker seeker = new TimestampSeeker(adj, 10_000_000, 5_000_000);
        // Expects the same bounds as the transport case, but with a minimum search range of 1000
        // rather than a packet multiple.
        assertRange(seeker, 10_000_000, 10_000_001, 0, 5_000_000, 188, 1000);
        assertTrue(seeker.timestampSeeker instanceof ControllerHolder);
        assertSame(adj, ((ControllerHolder) seeker.timestampSeeker).timestampCorrector);
    }
}
