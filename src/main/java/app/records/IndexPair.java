package app.records;

public final class IndexPair {
    public final Integer image;
    /**
     * Only marker can be reassigned after construction.
     */
    public Integer marker;

    public IndexPair(Integer image, Integer marker) {
        this.image = image;
        this.marker = marker;
    }
}
