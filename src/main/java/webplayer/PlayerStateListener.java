/*
 * Declares the callback through which a player reports whether it is now playing.
 */
package webplayer;

public interface PlayerStateListener {
    void onPlayerStateChanged(boolean isPlaying);
}
