package callbacks;

/**
 * Plays the grid cell that was tapped.
 */
public interface DuaTrackListener {
    void onItemSelected(int position);
}
