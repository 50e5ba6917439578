// Stand-in for Yandex Div's histogram group: a primary and a secondary counter plus counters by key.
package stats;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CounterGroup {
    public final Counter primary = new Counter();
    public final Counter secondary = new Counter();
    public final Map byKey = new LinkedHashMap();

    /** The current counts: "primary", "secondary", then one entry per key. */
    public Object flush() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("primary", primary.count);
        counts.put("secondary", secondary.count);
        for (Object entry : byKey.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            counts.put((String) e.getKey(), ((Counter) e.getValue()).count);
        }
        return counts;
    }
}
