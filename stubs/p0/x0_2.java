// Stand-in for ExoPlayer's MediaItem.LiveConfiguration: the five live figures.
package p0;

public final class x0_2 {
    public final long a;
    public final long b;
    public final long c;
    public final float d;
    public final float e;

    public x0_2(long a, long b, long c, float d, float e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
