package callbacks;

/**
 * Plays the row of a recording list that was tapped.
 */
public interface AdhanTrackListener {
    void playTrack(int position);
}
