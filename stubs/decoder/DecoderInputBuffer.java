// Stand-in for ExoPlayer's DecoderInputBuffer: the data handed to a decoder and its end-of-stream flag.
package decoder;

import java.nio.ByteBuffer;

public class DecoderInputBuffer {
    public ByteBuffer data;
    private final boolean endOfStream;

    public DecoderInputBuffer(ByteBuffer data, boolean endOfStream) {
        this.data = data;
        this.endOfStream = endOfStream;
    }

    public final boolean isEndOfStream() {
        return endOfStream;
    }
}
