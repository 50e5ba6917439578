// Stand-in for ExoPlayer's TimestampAdjuster (passed through to the seekers).
package mediautil;

public class TimestampCorrector {
}
