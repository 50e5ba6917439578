// Stand-in for ExoPlayer's ExtractorInput: the peekable media input that the MP4 sniffer and the ID3 reader read.
package extractor;

import java.io.IOException;

public interface ExtractorInput {
    /** The input's length in bytes, or -1 when unknown. */
    long getLength();

    /** Peeks length bytes into target; false when the input ends before the first byte and allowEndOfInput is set. */
    boolean peekFully(byte[] target, int offset, int length, boolean allowEndOfInput) throws IOException;

    /** Peeks length bytes into target; throws EOFException when the input ends first. */
    void peekFully(byte[] target, int offset, int length) throws IOException;

    long getPeekPosition();

    void advancePeekPosition(int length) throws IOException;

    void resetPeekPosition();
}
