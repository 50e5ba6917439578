// Stand-in for Firebase's analytics-connector filters: origins, event names and parameter keys that are not forwarded.
package events;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class EventFilters {
    public static final Set<String> excludedOrigins = new HashSet<>();
    public static final Set<String> excludedEvents = new HashSet<>();
    public static final List<String> excludedParams = new ArrayList<>();

    private EventFilters() {
    }
}
