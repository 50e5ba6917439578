// Stand-in for the Kotlin runtime's synchronized lazy: runs the initializer once under a lock and keeps its result.
package lazy;

import java.util.concurrent.Callable;

/**
 * Checked initializer exceptions come out wrapped in IllegalStateException, unlike Kotlin's lazy,
 * which rethrows them unchanged.
 */
public final class SyncLazyValue implements LazyValue {
    private static final Object UNSET = new Object();
    private Callable initializer;
    private volatile Object value = UNSET;

    public SyncLazyValue(Callable initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        Object v = value;
        if (v != UNSET) {
            return v;
        }
        synchronized (this) {
            if (value == UNSET) {
                try {
                    value = initializer.call();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                initializer = null;
            }
            return value;
        }
    }
}
