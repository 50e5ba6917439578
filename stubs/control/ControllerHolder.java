// Stand-in for ExoPlayer's event-dispatcher holders (audio renderer events, PS seeker): the handler or dispatcher that runs their tasks, and the listener.
package control;

import mediautil.TimestampCorrector;

public final class ControllerHolder {
    public Object handler;
    public Object dispatcher;
    public Object listener;
    public final TimestampCorrector timestampCorrector;

    public ControllerHolder() {
        this(null);
    }

    public ControllerHolder(TimestampCorrector timestampCorrector) {
        this.timestampCorrector = timestampCorrector;
    }
}
