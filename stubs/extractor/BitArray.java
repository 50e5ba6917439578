// Stand-in for ExoPlayer's ParsableBitArray: reads bits most significant first from a byte array.
package extractor;

public final class BitArray {
    private final byte[] data;
    private int bitPosition;

    /** Reads the whole array; kind and unused are the shape of the caller's call and change nothing. */
    public BitArray(byte[] data, int kind, Object unused) {
        this.data = data;
    }

    public boolean readBit() {
        return readBits(1) == 1;
    }

    /** Reads numBits (0 to 32) bits as an unsigned value, most significant bit first. */
    public int readBits(int numBits) {
        if (bitPosition + numBits > data.length * 8) {
            throw new IllegalStateException("Reading past the end of " + data.length + " bytes");
        }
        int value = 0;
        for (int i = 0; i < numBits; i++) {
            int bit = (data[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1;
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }

    public void skipBits(int numBits) {
        if (bitPosition + numBits > data.length * 8) {
            throw new IllegalStateException("Skipping past the end of " + data.length + " bytes");
        }
        bitPosition += numBits;
    }
}
