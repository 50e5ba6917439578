package app.records;

public final class TrackRow {
    /**
     * marker is the only field that can change after construction, so it can be filled in later. The
     * other fields are fixed.
     */
    public Integer marker;
    public final Integer playIcon;
    public final Integer icon;
    public final String title;
    public final String subtitle;

    public TrackRow(Integer icon, String title, String subtitle, Integer playIcon, Integer marker) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.playIcon = playIcon;
        this.marker = marker;
    }
}
