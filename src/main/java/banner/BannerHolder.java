/*
 * Holds a banner listener and a kind object as two public, unchecked fields.
 */
package banner;

public final class BannerHolder {
    public BannerListener listener;
    public Object kind;
}
