// Stand-in for ExoPlayer's MediaItem.ClippingConfiguration.Builder (defaults: no clipping).
package p0;

public final class r0_2 {
    public r0_2() {
    }
}
