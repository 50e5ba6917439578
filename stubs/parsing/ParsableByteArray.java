// Stand-in for ExoPlayer's ParsableByteArray: a big-endian reader over a byte array with a position and a limit.
package parsing;

public final class ParsableByteArray {
    public byte[] data;
    private int position;
    private int limit;

    public ParsableByteArray(int size) {
        this.data = new byte[size];
        this.limit = size;
    }

    /** Moves to position 0 with the given limit, growing data when it is too small. */
    public void reset(int limit) {
        if (limit > data.length) {
            data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit + " outside 0.." + data.length);
        }
        this.limit = limit;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position + " outside 0.." + limit);
        }
        this.position = position;
    }

    public void skipBytes(int bytes) {
        setPosition(position + bytes);
    }

    private int next() {
        return data[position++] & 0xFF;
    }

    /** Unsigned 24-bit value. */
    public int readInt24() {
        return (next() << 16) | (next() << 8) | next();
    }

    public int readInt() {
        return (next() << 24) | (next() << 16) | (next() << 8) | next();
    }

    public long readUnsignedInt() {
        return readInt() & 0xFFFFFFFFL;
    }

    public long readLong() {
        return ((long) readInt() << 32) | readUnsignedInt();
    }

    /** An ID3 sync-safe size: four bytes of seven bits each, 28 bits in all. */
    public int readTagSize() {
        return (next() << 21) | (next() << 14) | (next() << 7) | next();
    }
}
