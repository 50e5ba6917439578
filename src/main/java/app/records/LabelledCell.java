package app.records;

public final class LabelledCell {
    public final Integer image;
    /**
     * Only marker can be reassigned after construction.
     */
    public Integer marker;
    public final Integer label;

    public LabelledCell(Integer image, Integer marker, Integer label) {
        this.image = image;
        this.marker = marker;
        this.label = label;
    }
}
