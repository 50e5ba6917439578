// Stand-in for ExoPlayer's LoadEventInfo (passed through to listeners).
package n1;

public class k_2 {
}
