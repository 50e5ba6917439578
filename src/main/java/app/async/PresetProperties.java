package app.async;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class PresetProperties {
    /** Preset property names that are left out of tracked events. */
    public static final Set<String> disabled = Collections.newSetFromMap(new ConcurrentHashMap<>());
}
