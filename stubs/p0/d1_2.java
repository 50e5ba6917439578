// Stand-in for ExoPlayer's MediaMetadata; J is the empty metadata.
package p0;

public final class d1_2 {
    public static final d1_2 J = new d1_2();
}
