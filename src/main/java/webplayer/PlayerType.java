/*
 * Lists the kinds of web content this dialog can show; the kind picks its view and events.
 */
package webplayer;

public enum PlayerType {
    EXTERNAL_LINK, ONLINE_GAME, WEB_BROWSER, HTML_PLAYBACK, ROVIO
}
