// Stand-in for ExoPlayer's Id3Decoder: splits an ID3v2 tag into its frames (id and payload bytes).
package id3;

import com.google.android.exoplayer2.metadata.Metadata;

import filters.FrameFilter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TagDecoder {
    /** One decoded frame: its id ("TIT2", or "TT2" in ID3v2.2) and its payload. */
    public static final class Frame {
        public final String id;
        public final byte[] data;

        public Frame(String id, byte[] data) {
            this.id = id;
            this.data = data;
        }
    }

    private final FrameFilter filter;

    /** A null filter accepts every frame. */
    public TagDecoder(FrameFilter filter) {
        this.filter = filter;
    }

    /**
     * Decodes the first size bytes of data, a whole tag with its 10-byte header. Returns null when they are not an
     * ID3v2.2-2.4 tag; frames the filter rejects are left out.
     */
    public Metadata decodeTag(int size, byte[] data) {
        if (size < 10 || data[0] != 'I' || data[1] != 'D' || data[2] != '3') {
            return null;
        }
        int majorVersion = data[3] & 0xFF;
        int flags = data[5] & 0xFF;
        if (majorVersion < 2 || majorVersion > 4 || (majorVersion == 2 && (flags & 0x40) != 0)) {
            // other versions, and ID3v2.2's compression, are not supported
            return null;
        }
        int end = Math.min(Math.min(size, data.length), 10 + syncSafe(data, 6));
        byte[] body = Arrays.copyOfRange(data, 10, end);
        if (majorVersion < 4 && (flags & 0x80) != 0) {
            body = removeUnsynchronization(body);
        }
        int position = 0;
        if ((flags & 0x40) != 0) {
            // extended header: its size excludes its own 4 size bytes in ID3v2.3 and includes them in ID3v2.4
            position = majorVersion == 3 ? 4 + bigEndian(body, 0, 4) : syncSafe(body, 0);
        }
        int headerSize = majorVersion == 2 ? 6 : 10;
        List<Frame> frames = new ArrayList<>();
        while (position >= 0 && position + headerSize <= body.length) {
            int id0 = body[position] & 0xFF;
            int id1 = body[position + 1] & 0xFF;
            int id2 = body[position + 2] & 0xFF;
            int id3 = majorVersion == 2 ? 0 : body[position + 3] & 0xFF;
            if (id0 == 0 && id1 == 0 && id2 == 0 && id3 == 0) {
                // padding
                break;
            }
            int frameSize;
            if (majorVersion == 2) {
                frameSize = bigEndian(body, position + 3, 3);
            } else if (majorVersion == 3) {
                frameSize = bigEndian(body, position + 4, 4);
            } else {
                frameSize = syncSafe(body, position + 4);
            }
            int formatFlags = majorVersion == 4 ? body[position + 9] & 0xFF : 0;
            position += headerSize;
            if (frameSize < 0 || frameSize > body.length - position) {
                break;
            }
            if (filter == null || filter.evaluate(majorVersion, id0, id1, id2, id3)) {
                byte[] payload = Arrays.copyOfRange(body, position, position + frameSize);
                if ((formatFlags & 0x02) != 0) {
                    payload = removeUnsynchronization(payload);
                }
                if ((formatFlags & 0x01) != 0 && payload.length >= 4) {
                    // data length indicator
                    payload = Arrays.copyOfRange(payload, 4, payload.length);
                }
                String id = majorVersion == 2
                        ? new String(new char[]{(char) id0, (char) id1, (char) id2})
                        : new String(new char[]{(char) id0, (char) id1, (char) id2, (char) id3});
                frames.add(new Frame(id, payload));
            }
            position += frameSize;
        }
        return new Metadata(frames);
    }

    private static int bigEndian(byte[] data, int offset, int length) {
        if (offset < 0 || offset + length > data.length) {
            return -1;
        }
        int value = 0;
        for (int i = 0; i < length; i++) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        return value;
    }

    private static int syncSafe(byte[] data, int offset) {
        if (offset < 0 || offset + 4 > data.length) {
            return -1;
        }
        return ((data[offset] & 0x7F) << 21) | ((data[offset + 1] & 0x7F) << 14) | ((data[offset + 2] & 0x7F) << 7)
                | (data[offset + 3] & 0x7F);
    }

    /** Drops the 0x00 that unsynchronization puts after every 0xFF. */
    private static byte[] removeUnsynchronization(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        for (int i = 0; i < data.length; i++) {
            out.write(data[i]);
            if ((data[i] & 0xFF) == 0xFF && i + 1 < data.length && data[i + 1] == 0) {
                i++;
            }
        }
        return out.toByteArray();
    }
}
