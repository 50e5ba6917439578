/*
 * Callback told whether the web player is currently playing.
 */
package webplayer;

public interface WebPlayerCallback {
    void dispatchPlayerState(boolean isPlaying);
}
