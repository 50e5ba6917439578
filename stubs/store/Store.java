// Stand-in for library pieces in one class, by kind: 20 the event logger used when analytics is unavailable, 26 a clock, 9 an identity seek-timestamp converter.
package store;

import android.os.Bundle;
import android.util.Log;

import dorlebex.analytics.EventLogger;

public final class Store implements EventLogger {
    public static Store instance;

    public final int kind;

    public Store(int kind) {
        this.kind = kind;
    }

    /** Kind 20: analytics is not available, so the event is dropped. */
    @Override
    public void onAnalyticsEvent(Bundle params) {
        Log.d("Store", "Analytics unavailable, event dropped: " + params);
    }

    /** Kind 26: the wall clock. */
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Kind 9: stream timestamps are already target times. */
    public long timeUsToTargetTime(long timeUs) {
        return timeUs;
    }
}
