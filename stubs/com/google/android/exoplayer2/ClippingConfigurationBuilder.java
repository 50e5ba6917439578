// Stand-in for ExoPlayer's MediaItem.ClippingConfiguration.Builder (defaults: no clipping).
package com.google.android.exoplayer2;

public final class ClippingConfigurationBuilder {
    public ClippingConfigurationBuilder() {
    }
}
