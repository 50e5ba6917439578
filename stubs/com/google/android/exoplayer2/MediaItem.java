// Stand-in for ExoPlayer's MediaItem: id, clipping, local and live configuration, metadata; DEFAULT_MEDIA_ID is the default id.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's MediaItem, this one does not override equals or hashCode, so items compare by
 * identity.
 */
public final class MediaItem {
    public static final Object DEFAULT_MEDIA_ID = "";

    public final String mediaId;
    public final ClippingProperties clippingConfiguration;
    public final LocalConfiguration localConfiguration;
    public final LiveConfiguration liveConfiguration;
    public final MediaMetadata mediaMetadata;

    public MediaItem(String mediaId, ClippingProperties clippingConfiguration, LocalConfiguration localConfiguration,
                     LiveConfiguration liveConfiguration, MediaMetadata mediaMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clippingConfiguration;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
    }
}
