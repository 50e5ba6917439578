// Stand-in for ExoPlayer's MediaCodecAudioRenderer: only the event dispatcher that its sink errors go to.
package audio;

import control.ControllerHolder;

public class AudioRenderer {
    public ControllerHolder eventDispatcher;
}
