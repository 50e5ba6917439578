package app.records;

public final class IndexTriple {
    public final Integer first;
    /**
     * Only second can be reassigned after construction.
     */
    public Integer second;
    public final Integer third;

    public IndexTriple(Integer first, Integer second, Integer third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
