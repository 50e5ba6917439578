// Stand-in for ExoPlayer's MediaItem.LiveConfiguration.Builder: target, min and max offsets and playback speeds, all unset.
package p0;

public final class w0_2 {
    public long a = -Long.MAX_VALUE;
    public long b = -Long.MAX_VALUE;
    public long c = -Long.MAX_VALUE;
    public float d = -Float.MAX_VALUE;
    public float e = -Float.MAX_VALUE;

    public w0_2() {
    }
}
