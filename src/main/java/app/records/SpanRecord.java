package app.records;

public final class SpanRecord {
    /**
     * third is the only field that can change after construction, so it can be filled in later. The
     * other fields are fixed.
     */
    public Integer third;
    public final Integer leadingMargin;
    public final Integer start;
    public final String tag;
    public final String tagEndLabel;

    public SpanRecord(Integer start, String tag, String tagEndLabel, Integer leadingMargin, Integer end) {
        this.start = start;
        this.tag = tag;
        this.tagEndLabel = tagEndLabel;
        this.leadingMargin = leadingMargin;
        this.third = end;
    }
}
