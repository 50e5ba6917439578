// Stand-in for ExoPlayer's MediaItem.DrmConfiguration.Builder (no DRM).
package com.google.android.exoplayer2;

public final class DrmConfigurationBuilder {
    public DrmConfigurationBuilder() {
    }
}
