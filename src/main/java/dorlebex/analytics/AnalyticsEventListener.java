package dorlebex.analytics;

import android.os.Bundle;

/** Receives the events the analytics library echoes back (name and parameters). */
public interface AnalyticsEventListener {
    void onEvent(String name, Bundle params);
}
