/*
 * Exercises a range of SdkUtils helpers: hashing and hex parsing, timezone formatting, cookie
 * preference scopes, HTTP body rules, long-log splitting, MP4 brand checks on the leading boxes,
 * AAC audio config parsing and metadata decoding. The MP4 tests feed byte images built by boxes
 * through input, a peek-only ExtractorInput of unknown length. The default time zone and the debug
 * flag are global, so tearDown puts them back after every test.
 */
package dorlebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import audio.AudioConfig;
import com.google.android.exoplayer2.metadata.Metadata;
import decoder.DecoderInputBuffer;
import extractor.BitArray;
import extractor.ExtractorInput;
import parser.ParserException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    /**
     * Captured when the test instance is built, so tearDown can restore whatever default was in
     * place before a test changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        SdkUtils.debugEnabled = false;
    }

    @Test
    public void sha1IsUppercaseHexAndNullSafe() {
        // The digest is uppercase hex with no separators; null input returns null instead of
        // throwing.
        assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", SdkUtils.sha1("abc"));
        assertNull(SdkUtils.sha1(null));
    }

    @Test
    public void hexCharToIntAcceptsBothCases() {
        assertEquals(7, SdkUtils.hexCharToInt('7'));
        assertEquals(10, SdkUtils.hexCharToInt('a'));
        assertEquals(15, SdkUtils.hexCharToInt('F'));
        // Characters outside 0-9, a-f and A-F throw, and the message names the offending
        // character.
        assertEquals("Unexpected hex digit: g",
                assertThrows(IllegalArgumentException.class, () -> SdkUtils.hexCharToInt('g')).getMessage());
    }

    @Test
    public void timezoneOffsetKeepsWholeHours() {
        // Each pair is a zone ID and its expected string. Kolkata's +05:30 gives "+05" and
        // GMT-03:30 gives "-03", so minutes are dropped rather than rounded, while the sign and
        // the two-digit hour are kept.
        String[][] cases = {{"Asia/Kolkata", "+05"}, {"UTC", "+00"}, {"GMT-05:00", "-05"}, {"GMT-03:30", "-03"}};
        for (String[] c : cases) {
            TimeZone.setDefault(TimeZone.getTimeZone(c[0]));
            // The zone ID doubles as the assertion message, so a failure shows which case broke.
            assertEquals(c[0], c[1], SdkUtils.getTimezoneOffsetString());
        }
    }

    @Test
    public void cookieScopesNameTheirPrefsAndClearEmptiesTheSessionOnly() {
        // The session and app scopes ignore the first argument; the widget scope appends "widget"
        // to it.
        assertEquals("session", SdkUtils.getScopePrefix("x", CookieScope.SESSION));
        assertEquals("app", SdkUtils.getScopePrefix("x", CookieScope.APP));
        assertEquals("bannerwidget", SdkUtils.getScopePrefix("banner", CookieScope.WIDGET));
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences session = context.getSharedPreferences("session", 0);
        SharedPreferences app = context.getSharedPreferences("app", 0);
        session.edit().putString("k", "v").commit();
        app.edit().putString("k", "v").commit();
        // clearCookies empties only the "session" preferences; the "app" file keeps its entry.
        SdkUtils.clearCookies(context);
        assertTrue(session.getAll().isEmpty());
        assertEquals("v", app.getString("k", null));
    }

    @Test
    public void requiresBodyOnlyForMethodsOtherThanGetAndHead() {
        assertTrue(SdkUtils.requiresBody("POST"));
        assertFalse(SdkUtils.requiresBody("GET"));
        assertFalse(SdkUtils.requiresBody("HEAD"));
        // Lowercase "get" still counts as needing a body, so the method comparison is case
        // sensitive.
        assertTrue(SdkUtils.requiresBody("get"));
    }

    @Test
    public void logLongMessageSplitsIn4000CharacterPieces() {
        // logLongMessage writes nothing unless this static flag is on.
        SdkUtils.debugEnabled = true;
        ShadowLog.clear();
        SdkUtils.logLongMessage("T", "x".repeat(9000));
        List<Integer> sizes = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("T")) {
            sizes.add(item.msg.length());
        }
        // 9000 characters come out as 4000 + 4000 + 1000, in that order.
        assertEquals(List.of(4000, 4000, 1000), sizes);
    }

    /** An input of unknown length (-1) over the boxes, as a stream would be. */
    public static ExtractorInput input(byte[] data) {
        // Only peeking is supported: the peek position starts at 0 and moves forward past every
        // byte copied.
        return new ExtractorInput() {
            int peek;

            public long getLength() {
                return -1;
            }

            public boolean peekFully(byte[] target, int offset, int length, boolean allowEnd) throws EOFException {
                // With allowEnd, a peek that starts at or beyond the end returns false, but one
                // that starts inside the data and runs past it still throws EOFException.
                if (allowEnd && peek >= data.length) {
                    return false;
                }
                peekFully(target, offset, length);
                return true;
            }

            public void peekFully(byte[] target, int offset, int length) throws EOFException {
                if (peek + length > data.length) {
                    throw new EOFException();
                }
                System.arraycopy(data, peek, target, offset, length);
                peek += length;
            }

            public long getPeekPosition() {
                return peek;
            }

            public void advancePeekPosition(int length) {
                // There is no bounds check here; skipping past the end only shows up on the next
                // peek.
                peek += length;
            }

            public void resetPeekPosition() {
                peek = 0;
            }
        };
    }

    /**
     * Builds an ftyp box of four-byte big-endian size, the "ftyp" type, the four-letter brand and
     * four zero bytes, optionally followed by an empty 8-byte moof box. Only the low size byte is
     * set, so the size must stay within 0-255.
     */
    private static byte[] boxes(String brand, boolean moof, int firstSize) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{0, 0, 0, (byte) firstSize});
        out.writeBytes(("ftyp" + brand).getBytes());
        out.writeBytes(new byte[4]);
        if (moof) {
            out.writeBytes(new byte[]{0, 0, 0, 8, 'm', 'o', 'o', 'f'});
        }
        return out.toByteArray();
    }

    @Test
    public void isSupportedMp4ChecksBrandAndFragmentation() throws Exception {
        // The cases show the rules. The second flag must match whether a moof box follows, and the
        // third flag lets the "heic" brand pass. "3gp5" passes, an unknown brand fails, and a
        // declared size of 4, smaller than the box itself, fails.
        assertTrue(SdkUtils.isSupportedMp4(input(boxes("isom", false, 16)), false, false));
        assertFalse(SdkUtils.isSupportedMp4(input(boxes("isom", false, 16)), true, false));
        assertTrue(SdkUtils.isSupportedMp4(input(boxes("isom", true, 16)), true, false));
        assertFalse(SdkUtils.isSupportedMp4(input(boxes("isom", true, 16)), false, false));
        assertFalse(SdkUtils.isSupportedMp4(input(boxes("heic", false, 16)), false, false));
        assertTrue(SdkUtils.isSupportedMp4(input(boxes("heic", false, 16)), false, true));
        assertTrue(SdkUtils.isSupportedMp4(input(boxes("3gp5", false, 16)), false, false));
        assertFalse(SdkUtils.isSupportedMp4(input(boxes("abcd", false, 16)), false, false));
        assertFalse(SdkUtils.isSupportedMp4(input(boxes("isom", false, 4)), false, false));
    }

    /**
     * Compares the three fields a parse yields: sample rate in Hz, channel count and codec string.
     */
    private static void assertConfig(int rate, int channels, String codecs, AudioConfig config) {
        assertEquals(rate, config.sampleRateHz);
        assertEquals(channels, config.channelCount);
        assertEquals(codecs, config.codecs);
    }

    @Test
    public void aacConfigGivesRateChannelsAndCodec() throws Exception {
        assertConfig(44100, 2, "mp4a.40.2", SdkUtils.parseAudioSpecificConfigBytes(new byte[]{0x12, 0x10}));
        assertConfig(48000, 2, "mp4a.40.2", SdkUtils.parseAudioSpecificConfigBytes(new byte[]{0x11, (byte) 0x90}));
        // The four-byte config is expected to report codec mp4a.40.5 while keeping 44100 Hz and 2
        // channels.
        assertConfig(44100, 2, "mp4a.40.5", SdkUtils.parseAudioSpecificConfigBytes(new byte[]{0x2B, (byte) 0x92, 0x08, 0x00}));
        assertConfig(44100, 2, "mp4a.40.2", SdkUtils.parseAudioSpecificConfig(new BitArray(new byte[]{0x12, 0x10}, 2, null), true));
        // The channel bits are cleared here. With the flag false the parse succeeds and reports 0
        // channels; the same bytes with the flag true throw UnsupportedOperationException in the
        // next test.
        assertConfig(44100, 0, "mp4a.40.2", SdkUtils.parseAudioSpecificConfig(new BitArray(new byte[]{0x12, 0x00}, 2, null), false));
        assertEquals(12345, SdkUtils.readSampleRate(new BitArray(new byte[]{(byte) 0xF0, 0x03, 0x03, (byte) 0x90}, 2, null)));
    }

    @Test
    public void aacConfigRejectsBadChannelsAndRates() {
        // A bad channel value and a bad rate field both surface as ParserException.
        assertThrows(ParserException.class, () -> SdkUtils.parseAudioSpecificConfigBytes(new byte[]{0x12, 0x40}));
        assertThrows(UnsupportedOperationException.class,
                () -> SdkUtils.parseAudioSpecificConfig(new BitArray(new byte[]{0x12, 0x00}, 2, null), true));
        assertThrows(ParserException.class, () -> SdkUtils.readSampleRate(new BitArray(new byte[]{(byte) 0xD0}, 2, null)));
    }

    @Test
    public void decodeSkipsEndOfStreamAndRejectsDirectBuffers() {
        Metadata metadata = new Metadata(new ArrayList<>());
        // The anonymous subclass pins decodeMetadata's result, so the test sees only what decode
        // does around that call.
        SdkUtils decoder = new SdkUtils() {
            @Override
            public Metadata decodeMetadata(DecoderInputBuffer buffer, ByteBuffer data) {
                return metadata;
            }
        };
        // A heap buffer with the flag false reaches decodeMetadata and its result comes back as
        // the same object. With the flag true, decode returns null. A direct buffer throws
        // IllegalArgumentException.
        assertSame(metadata, decoder.decode(new DecoderInputBuffer(ByteBuffer.allocate(4), false)));
        assertNull(decoder.decode(new DecoderInputBuffer(ByteBuffer.allocate(4), true)));
        assertThrows(IllegalArgumentException.class,
                () -> decoder.decode(new DecoderInputBuffer(ByteBuffer.allocateDirect(4), false)));
    }
}
