// Stand-in for ExoPlayer's MediaItem.ClippingProperties, built from its builder.
package p0;

public final class t0_2 {
    public final r0_2 builder;

    public t0_2(r0_2 builder) {
        this.builder = builder;
    }
}
