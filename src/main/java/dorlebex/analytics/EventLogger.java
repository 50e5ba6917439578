package dorlebex.analytics;

import android.os.Bundle;

/** Sends one analytics event; the active implementation sits in CacheHolder.store. */
public interface EventLogger {
    void onAnalyticsEvent(Bundle params);
}
