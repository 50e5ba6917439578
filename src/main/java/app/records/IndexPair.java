package app.records;

public final class IndexPair {
    public final Integer start;
    /**
     * second is mutable and is set from the constructor parameter named end.
     */
    public Integer second;

    public IndexPair(Integer start, Integer end) {
        this.start = start;
        this.second = end;
    }
}
