package sponsored;

/** Holds the fallback content source; getSource() returns it. */
public final class FallbackSourceHolder {
    public static final FallbackSourceHolder INSTANCE = new FallbackSourceHolder();
    public FallbackSource source = new FallbackSource();

    public final FallbackSource getSource() {
        return this.source;
    }
}
