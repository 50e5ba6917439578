/*
 * Holds shared static helpers: debug-gated logging, SHA-1 hex hashing, a timezone offset string,
 * resetting session preferences, hex-digit and HTTP-method checks, MP4 file-type sniffing, and AAC
 * audio config parsing. The helpers share only the debugEnabled flag and constant lookup tables.
 * The single instance method, decode, validates an input buffer and hands it to the subclass's
 * decodeMetadata.
 */
package dorlebex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.async.ErrorLogger;
import app.async.IdHasher;

import com.google.android.exoplayer2.metadata.Metadata;

import assertions.Asserts;

import codec.DecoderFactory;

import parsing.ParsableByteArray;

import decoder.DecoderInputBuffer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import parser.ParserException;

import extractor.BitArray;
import extractor.ExtractorInput;

import audio.AudioConfig;

import pool.ObjectPool;

import util.Utils;

import text.PathJoiner;

public abstract class SdkUtils {
    /**
     * Gates debug, warn, logException and logLongMessage, and defaults to false. volatile makes a
     * change on one thread visible to logging on other threads.
     */
    public static volatile boolean debugEnabled;

    /**
     * Holds the ftyp brands that isSupportedMp4 accepts. Its loop scans exactly 29 entries, so
     * adding or removing a brand also means changing that bound.
     */
    public static final int[] compatibleBrands = new int[]{1769172845, 1769172786, 1769172787, 1769172788, 1769172789,
            1769172790, 1769172793, 1635148593, 1752589105, 1751479857, 1635135537, 1836069937, 1836069938, 862401121,
            862401122, 862417462, 862417718, 862414134, 862414646, 1295275552, 1295270176, 1714714144, 1801741417,
            1295275600, 1903435808, 1297305174, 1684175153, 1769172332, 1885955686};

    public static final char[] hexDigits = "0123456789abcdef".toCharArray();

    public static final IdHasher noDecision = new IdHasher("NO_DECISION", 4);

    public static final DecoderFactory decoderFactory = new DecoderFactory(2);

    /**
     * Indexed by the 4-bit frequency index in readSampleRate, for example index 3 gives 48000 and
     * index 12 gives 7350.
     */
    public static final int[] samplingRates = new int[]{96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000, 7350};

    /**
     * Indexed by the 4-bit channel configuration, for example 7 gives 8 and 11 gives 7. Entries of
     * -1 are rejected by parseAudioSpecificConfig.
     */
    public static final int[] channelCounts = new int[]{0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1};

    public static final IdHasher nullValue = new IdHasher("NULL", 4);

    public static final ObjectPool objectPool = new ObjectPool(3);

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    /**
     * Gives whole hours only, at the offset currently in effect, including daylight saving.
     * Example: +5:30 is 19800000 ms, which divides to 5, so the parts are "+" and "05". For -3:30
     * the division truncates toward zero to -3, giving "-" and "03", and the minutes are dropped.
     */
    public static String getTimezoneOffsetString() {
        TimeZone tz = TimeZone.getDefault();
        Calendar cal = Calendar.getInstance(tz);
        int offsetInMillis = tz.getOffset(cal.getTimeInMillis());

        String offset = String.format(Locale.getDefault(), "%02d", Math.abs(offsetInMillis / 3600000));

        return PathJoiner.join(new StringBuilder(), offsetInMillis >= 0 ? "+" : "-", offset);
    }

    /**
     * Encodes the string as UTF-8 and hashes it. Any failure, including a null argument's
     * NullPointerException, is logged and yields null.
     */
    public static String sha1(String str) {
        String sha1 = null;
        try {
            byte[] data = str.getBytes("UTF-8");
            sha1 = sha1Hex(data);
        } catch (Exception ex) {
            ErrorLogger.logError(ex, new StringBuilder("Error when trying to convert string to SHA1: "), "d");
        }
        return sha1;
    }

    /**
     * Produces uppercase hex, two characters per digest byte, so 40 characters for SHA-1. Masking
     * with 0xff makes each byte unsigned, for example -1 becomes 255 and then "FF". A missing
     * SHA-1 provider surfaces as an unchecked exception.
     */
    public static String sha1Hex(byte[] data) {
        String hex = "0123456789ABCDEF";
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.update(data);
            byte[] digest = sha1.digest();
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                int v = b & 0xff;
                sb.append(hex.charAt(v >>> 4));
                sb.append(hex.charAt(v & 0x0f));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new UnsupportedOperationException(e);
        }
    }

    public Metadata decode(DecoderInputBuffer decoderInputBuffer) {
        ByteBuffer byteBuffer = decoderInputBuffer.data;
        // Dereferencing the buffer here makes a null data field fail with NullPointerException
        // before the argument check.
        byteBuffer.getClass();
        // The buffer must start at position 0 and be backed by an array at offset 0. End-of-stream
        // buffers return null without reaching decodeMetadata.
        Asserts.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0);
        return decoderInputBuffer.isEndOfStream() ? null : decodeMetadata(decoderInputBuffer, byteBuffer);
    }

    public static void logException(Exception e) {
        if (debugEnabled) {
            try {
                // Logs at info level with an empty message so that only the stack trace carries
                // information. A failure inside Log falls back to printing the trace.
                Log.i("ThinkingAnalyticsClone.ThinkingDataActivityLifecycleCallbacks", "", e);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Splits messages longer than 4000 characters into consecutive calls. Example: 9000 characters
     * log as 4000, 4000, then 1000. A null message throws when debugEnabled is true.
     */
    public static void logLongMessage(final String tag, final String message) {
        if (debugEnabled) {
            String remainingMessage = message;
            if (remainingMessage.length() > 4000) {
                while (remainingMessage.length() > 4000) {
                    Log.i(tag, "" + remainingMessage.substring(0, 4000));
                    remainingMessage = "" + remainingMessage.substring(4000);
                }
                Log.i(tag, remainingMessage);
            } else {
                Log.i(tag, remainingMessage);
            }
        }
    }

    public static void warn(String tag, String message) {
        if (debugEnabled) {
            Log.w(tag, message);
        }
    }

    public abstract Metadata decodeMetadata(DecoderInputBuffer decoderInputBuffer, ByteBuffer byteBuffer);

    /**
     * Clears the preferences file named by getScopePrefix for SESSION scope with no prefix. The
     * class lock keeps concurrent clears from interleaving, and apply writes asynchronously.
     * Errors are logged and not rethrown.
     */
    public static void clearCookies(Context context) {
        SharedPreferences.Editor editor;
        CookieScope cookieScope = CookieScope.SESSION;
        synchronized (SdkUtils.class) {
            try {
                editor = context.getSharedPreferences(getScopePrefix(null, cookieScope), Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.apply();
            } catch (Exception e) {
                SdkLog.errorTagged("d", "Error when trying to reset  cookie \n" + e.getMessage());
            }
        }
    }

    /**
     * Maps one hex digit of either case to its value, for example 'b' is 98 - 97 + 10 = 11 and 'F'
     * is 70 - 65 + 10 = 15. Any other character throws IllegalArgumentException.
     */
    public static final int hexCharToInt(char hexChar) {
        if ('0' <= hexChar && hexChar <= '9') {
            return hexChar - 48;
        }
        if ('a' <= hexChar && hexChar <= 'f') {
            return (hexChar - 97) + 10;
        }
        if ('A' <= hexChar && hexChar <= 'F') {
            return (hexChar - 65) + 10;
        }
        throw new IllegalArgumentException(Utils.stringPlus("Unexpected hex digit: ", Character.valueOf(hexChar)));
    }

    /**
     * The name depends on the enum constant's position, so reordering CookieScope changes which
     * file is used. The prefix is used only for ordinal 0, and ordinals above 2 give null.
     */
    public static String getScopePrefix(String prefix, CookieScope scope) {
        int ordinal = scope.ordinal();
        if (ordinal == 0) {
            return PathJoiner.join(prefix, "widget");
        }
        if (ordinal != 1) {
            if (ordinal != 2) {
                return null;
            }
            return "app";
        }
        return "session";
    }

    public static final boolean requiresBody(String method) {
        Utils.checkNotNullParameter(method, "method");
        // Only GET and HEAD return false; any other method name, such as POST, returns true.
        return !Utils.areEqual(method, "GET") && !Utils.areEqual(method, "HEAD");
    }

    /**
     * Peeks atoms from the start of the input without consuming them, within a window of up to
     * 4096 bytes that grows when a moov box is seen. It returns true only if an ftyp with a
     * compatible brand was read and the file's fragmentation matches the fragmented argument.
     * Because the loop stops at moof or mvex, the ftyp must come before them.
     */
    public static boolean isSupportedMp4(ExtractorInput extractorInput, boolean fragmented, boolean acceptHeic) throws IOException {
        long inputLength = extractorInput.getLength();
        // An unknown length (-1) or any length above 4096 uses a 4096-byte window. Example: a
        // 1000-byte input searches 1000 bytes.
        int bytesToSearch = (int) (inputLength != -1L && inputLength <= 4096L ? inputLength : 4096L);
        ParsableByteArray buffer = new ParsableByteArray(64);
        int bytesSearched = 0;
        int foundGoodFileType = 0;
        boolean searchDone;
        boolean isFragmented;
        while (true) {
            if (bytesSearched < bytesToSearch) {
                buffer.reset(8);
                // Passing true lets peekFully return false at the end of input, which ends the
                // search instead of throwing.
                if (extractorInput.peekFully(buffer.data, 0, 8, true)) {
                    long atomSize = buffer.readUnsignedInt();
                    int atomType = buffer.readInt();
                    int headerSize;
                    if (atomSize == 1L) {
                        // 64-bit extended atom size
                        extractorInput.peekFully(buffer.data, 8, 8);
                        headerSize = 16;
                        buffer.setLimit(16);
                        atomSize = buffer.readLong();
                    } else {
                        if (atomSize == 0L) {
                            // atom extends to the end of the input
                            long endPosition = extractorInput.getLength();
                            if (endPosition != -1L) {
                                // The 8 header bytes already peeked are added back to the
                                // remaining length. When the length is unknown the size stays 0,
                                // which the header check below rejects.
                                atomSize = endPosition - extractorInput.getPeekPosition() + 8;
                            }
                        }
                        headerSize = 8;
                    }
                    long headerLength = headerSize;
                    // A size smaller than its own header is malformed, so the file is rejected.
                    if (atomSize < headerLength) {
                        return false;
                    }
                    bytesSearched += headerSize;
                    // "moov": search its contents too
                    if (atomType == 1836019574) {
                        // Only the header is counted, and the loop continues without skipping, so
                        // the boxes inside moov are read next. The window is clamped to a known
                        // input length.
                        bytesToSearch += (int) atomSize;
                        if (inputLength != -1L && bytesToSearch > inputLength) {
                            bytesToSearch = (int) inputLength;
                        }
                        continue;
                    }
                    // "moof" or "mvex": the file is fragmented
                    if (atomType == 1836019558 || atomType == 1836475768) {
                        searchDone = true;
                        isFragmented = true;
                        break;
                    }
                    // Only atoms that end inside the window are read. Example: with a 4096 window,
                    // 24 bytes searched and an atom of size 5000, 24 + 5000 - 8 is not below 4096,
                    // so the search stops unfragmented.
                    if (bytesSearched + atomSize - headerLength < bytesToSearch) {
                        int atomDataSize = (int) (atomSize - headerLength);
                        bytesSearched += atomDataSize;
                        // "ftyp": look for a compatible brand
                        if (atomType == 1718909296) {
                            // The ftyp body must hold at least a major brand and a minor version,
                            // which is 8 bytes.
                            if (atomDataSize < 8) {
                                return false;
                            }
                            buffer.reset(atomDataSize);
                            extractorInput.peekFully(buffer.data, 0, atomDataSize);
                            // Example: a 16-byte body gives 4 slots: the major brand, the skipped
                            // minor version, and two compatible brands. The scan stops at the
                            // first match.
                            int brandCount = atomDataSize / 4;
                            for (int brandIndex = 0; brandIndex < brandCount; brandIndex++) {
                                if (brandIndex == 1) {
                                    // skip the minor version
                                    buffer.skipBytes(4);
                                } else {
                                    int brand = buffer.readInt();
                                    boolean compatible = false;
                                    // "3gp" prefix, or "heic" when accepted
                                    if (brand >>> 8 == 3368816 || (brand == 1751476579 && acceptHeic)) {
                                        compatible = true;
                                    } else {
                                        for (int i = 0; i < 29; i++) {
                                            if (compatibleBrands[i] == brand) {
                                                compatible = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (compatible) {
                                        foundGoodFileType = 1;
                                        break;
                                    }
                                }
                            }
                            if (foundGoodFileType == 0) {
                                return false;
                            }
                            continue;
                        }
                        if (atomDataSize != 0) {
                            // Bodies of atoms other than ftyp are skipped so the next peek lands
                            // on the following header.
                            extractorInput.advancePeekPosition(atomDataSize);
                        }
                        continue;
                    }
                    searchDone = true;
                } else {
                    searchDone = true;
                }
            } else {
                searchDone = true;
            }
            isFragmented = false;
            break;
        }
        // searchDone is true on every exit from the loop, so the result is simply whether a good
        // ftyp was found and the fragmentation matches.
        return foundGoodFileType == 0 || fragmented != isFragmented ? false : searchDone;
    }

    public static AudioConfig parseAudioSpecificConfigBytes(byte[] audioSpecificConfigBytes) throws ParserException {
        // Uses the short parse, so object-type and channel-0 checks are skipped.
        return parseAudioSpecificConfig(new BitArray(audioSpecificConfigBytes, 2, null), false);
    }

    /**
     * Reads a 5-bit object type, a sample rate and a 4-bit channel configuration. The MIME type is
     * built from the first object type, for example 2 gives "mp4a.40.2". For types 5 and 29 the
     * config then gives a second sample rate and the object type used by the later checks.
     */
    public static AudioConfig parseAudioSpecificConfig(BitArray data, boolean parseFull) throws ParserException {
        int extendedAudioObjectType;
        int channelCount;

        int audioObjectType = data.readBits(5);
        if (audioObjectType == 31) {
            // An escape value of 31 reads 6 more bits and adds 32, for example 31 then 10 gives
            // 42.
            audioObjectType = data.readBits(6) + 32;
        }
        int sampleRate = readSampleRate(data);
        int channels = data.readBits(4);
        String mediaMimeType = "mp4a.40." + audioObjectType;
        if (audioObjectType == 5 || audioObjectType == 29) {
            sampleRate = readSampleRate(data);
            extendedAudioObjectType = data.readBits(5);
            if (extendedAudioObjectType == 31) {
                extendedAudioObjectType = data.readBits(6) + 32;
            }
            audioObjectType = extendedAudioObjectType;
            if (audioObjectType == 22) {
                channels = data.readBits(4);
            }
        }
        if (parseFull) {
            // With parseFull, only the listed object types are accepted, and any other type throws
            // an unsupported ParserException.
            switch (audioObjectType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    break;
                default:
                    throw ParserException.createForUnsupported("Unsupported audio object type: " + audioObjectType);
            }
            if (data.readBit()) {
                Log.w("AacUtil", "Unexpected frameLengthFlag = 1");
            }
            boolean dependsOnCoreCoder = data.readBit();
            if (dependsOnCoreCoder) {
                data.skipBits(14);
            }
            boolean extensionFlag3 = data.readBit();
            // Channel configuration 0 is rejected only when parseFull is set; otherwise it maps to
            // channelCounts[0], which is 0 channels.
            if (channels == 0) {
                throw new UnsupportedOperationException();
            }
            if (audioObjectType == 6 || audioObjectType == 20) {
                data.skipBits(3);
            }
            if (extensionFlag3) {
                if (audioObjectType == 22) {
                    data.skipBits(16);
                }
                if (audioObjectType == 17 || audioObjectType == 19 || audioObjectType == 20 || audioObjectType == 23) {
                    data.skipBits(3);
                }
                data.skipBits(1);
            }
            switch (audioObjectType) {
                case 17:
                case 19:
                case 20:
                case 21:
                case 22:
                case 23:
                    int epConfig = data.readBits(2);
                    // Error-protection configurations 2 and 3 are rejected.
                    if (epConfig == 2 || epConfig == 3) {
                        throw ParserException.createForUnsupported("Unsupported epConfig: " + epConfig);
                    }
                    break;
            }
        }
        // channels has 4 bits, so the index 0 to 15 is always in range, and -1 entries throw.
        channelCount = channelCounts[channels];
        if (channelCount == -1) {
            throw ParserException.create(null, null);
        }
        return new AudioConfig(sampleRate, channelCount, mediaMimeType);
    }

    /**
     * Index 15 means an explicit 24-bit rate follows, indices 0 to 12 use the table (for example 4
     * gives 44100), and 13 or 14 throw.
     */
    public static int readSampleRate(BitArray headerBits) throws ParserException {
        int frequencyIndex = headerBits.readBits(4);
        if (frequencyIndex == 15) {
            return headerBits.readBits(24);
        }
        if (frequencyIndex < 13) {
            return samplingRates[frequencyIndex];
        }
        throw ParserException.create(null, null);
    }
}
