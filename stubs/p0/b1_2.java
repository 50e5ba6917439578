// Stand-in for ExoPlayer's MediaItem: id, clipping, local and live configuration, metadata; h is the default id.
package p0;

public final class b1_2 {
    public static final Object h = "";

    public final String mediaId;
    public final t0_2 clippingConfiguration;
    public final y0_2 localConfiguration;
    public final x0_2 liveConfiguration;
    public final d1_2 mediaMetadata;

    public b1_2(String mediaId, t0_2 clippingConfiguration, y0_2 localConfiguration, x0_2 liveConfiguration,
                d1_2 mediaMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clippingConfiguration;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
    }
}
