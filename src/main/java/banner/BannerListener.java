/*
 * Callback that receives one banner event described by a single kind object.
 */
package banner;

public interface BannerListener {
    void onEvent(Object kind);
}
