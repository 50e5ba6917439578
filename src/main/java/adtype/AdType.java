package adtype;

/**
 * The kind of a content item; link routing reads the ordinal, where 2 is a promoted Play app.
 */
public enum AdType {
    EXTERNAL_BROWSER_URL,
    ROVIO_ITEM,
    PROMOTED_PLAY_APPLICATION
}
