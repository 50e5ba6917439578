package store;

import android.content.Context;

/** Launch store, one per process, created on the first launch with that launch's context. */
public final class AdStore {
    public static AdStore instance;

    public final Object lock = new Object();

    public AdStore(Context context) {
    }
}
