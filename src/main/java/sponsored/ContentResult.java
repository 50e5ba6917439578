package sponsored;

/** Result of a sponsored-content request; content is the parsed content. */
public final class ContentResult {
    public Object content;
}
