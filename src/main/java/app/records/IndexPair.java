package app.records;

public final class IndexPair {
    public final Integer start;
    /**
     * listItem is mutable and is set from the constructor parameter named end.
     */
    public Integer listItem;

    public IndexPair(Integer start, Integer end) {
        this.start = start;
        this.listItem = end;
    }
}
