// Stand-in for ExoPlayer's MediaItem.ClippingProperties, built from its builder.
package com.google.android.exoplayer2;

public final class ClippingProperties {
    public final ClippingConfigurationBuilder builder;

    public ClippingProperties(ClippingConfigurationBuilder builder) {
        this.builder = builder;
    }
}
