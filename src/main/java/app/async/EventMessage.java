package app.async;

import org.json.JSONObject;

/**
 * One analytics event record on its way from AdEvent.track to the event store.
 */
public final class EventMessage {
    public final JSONObject record;

    public EventMessage(JSONObject record) {
        this.record = record;
    }
}
