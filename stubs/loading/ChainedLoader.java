// Stand-in for ExoPlayer's SequenceableLoader: a loader that loads media ahead of the playback position.
package loading;

public interface ChainedLoader {
    /** Long.MIN_VALUE when everything is buffered. */
    long getBufferedPositionUs();

    /** Long.MIN_VALUE when nothing is left to load. */
    long getNextLoadPositionUs();

    boolean continueLoading(long positionUs);

    boolean isLoading();

    void reevaluateBuffer(long positionUs);
}
