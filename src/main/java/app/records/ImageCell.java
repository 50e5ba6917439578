package app.records;

public final class ImageCell {
    public final Integer image;
    /**
     * Only marker can be reassigned after construction.
     */
    public Integer marker;

    public ImageCell(Integer image, Integer marker) {
        this.image = image;
        this.marker = marker;
    }
}
