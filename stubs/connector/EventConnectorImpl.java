// Stand-in for Firebase's analytics connector implementation: passes logged events to its logger.
package connector;

import android.os.Bundle;

public class EventConnectorImpl implements EventConnector {
    public interface Logger {
        void logEvent(String origin, String name, Bundle params);
    }

    public final Logger logger;

    public EventConnectorImpl(Logger logger) {
        this.logger = logger;
    }
}
