// Stand-in for ExoPlayer's event-dispatcher holders (audio renderer events, PS timestamp seeker): the handler or
// dispatcher that runs its tasks, and the listener they report to.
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
