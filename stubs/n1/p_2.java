// Stand-in for ExoPlayer's MediaLoadData (passed through to listeners).
package n1;

public class p_2 {
}
