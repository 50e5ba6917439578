package app.event;

import app.overlay.AdEvent;

/**
 * A message posted on the SDK event bus; subscribers read the event kind it carries.
 */
public class EventMessage {
    public final AdEvent event;

    public EventMessage(final AdEvent event) {
        this.event = event;
    }
}
