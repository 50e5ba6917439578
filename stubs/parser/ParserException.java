// Stand-in for ExoPlayer's ParserException: thrown when media data can't be parsed.
package parser;

import java.io.IOException;

public final class ParserException extends IOException {
    private ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    /** Well-formed data that uses a feature this parser doesn't support. */
    public static ParserException createForUnsupported(String message) {
        return new ParserException(message, null);
    }

    /** Malformed data. */
    public static ParserException create(String message, Throwable cause) {
        return new ParserException(message, cause);
    }
}
