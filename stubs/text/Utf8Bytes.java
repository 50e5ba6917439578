// Stand-in for the analytics library's text utilities: UTF-8 bytes cut to the size limit of an event property.
package text;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Utf8Bytes {
    private Utf8Bytes() {
    }

    /** The UTF-8 bytes of s, at most 16384 of them, without splitting a character. */
    public static byte[] truncated(String s) {
        CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        ByteBuffer out = ByteBuffer.allocate(16384);
        encoder.encode(CharBuffer.wrap(s), out, true);
        return Arrays.copyOf(out.array(), out.position());
    }
}
