package sponsored;

/** State of one sponsored-content request: running is set while it runs, callback holds the loader callback. */
public final class ContentRequest {
    public boolean running;
    public Object callback;
}
