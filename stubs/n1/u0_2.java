// Stand-in for ExoPlayer's TrackGroupArray (obfuscated n1.u0): only its track-group count.
package n1;

public class u0_2 {
    public int c;
}
