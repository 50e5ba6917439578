package sponsored;

/** One sponsored-content item: url is its URL (may be null), flagged whether it is flagged. */
public final class ContentItem {
    public String url;
    public boolean flagged;
}
