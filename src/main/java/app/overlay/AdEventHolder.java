/*
 * Wraps an AdEvent as an EventMessage by handing it to the superclass constructor.
 */
package app.overlay;

import app.event.EventMessage;

public final class AdEventHolder extends EventMessage {

    public AdEventHolder(final AdEvent adEvent) {
        super(adEvent);
    }

}
