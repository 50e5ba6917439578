// Stand-in for ExoPlayer's MediaItem.DrmConfiguration.Builder (no DRM).
package p0;

public final class u0_2 {
    public u0_2() {
    }
}
