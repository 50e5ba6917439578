/*
 * Lazily calls the wrapped provider once using double-checked locking and caches the result. A
 * sentinel object, not null, marks the empty state, so a null result is cached too.
 */
package app.provider;

import scoped.ScopedValue;

import source.ValueSource;

public final class DoubleCheckProvider implements ValueSource, ScopedValue {
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile ValueSource provider;

    public DoubleCheckProvider(ValueSource factory) {
        super();
        this.instance = UNINITIALIZED;
        this.provider = factory;
    }

    public static ValueSource wrap(ValueSource provider) {
        // Avoids wrapping a provider that already caches.
        return provider instanceof DoubleCheckProvider ? provider : new DoubleCheckProvider(provider);
    }

    @Override
    public final Object get() {
        Object result = instance;
        Object uninit = UNINITIALIZED;
        if (result == uninit) {
            synchronized (this) {
                result = instance;
                if (result == uninit) {
                    result = provider.get();
                    // provider.get may reenter this object on the same thread and store a value
                    // first. A different value there means a circular dependency, and the method
                    // throws.
                    Object original = instance;
                    if (original != uninit && original != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + original + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // The provider is no longer needed once the instance is stored.
                    provider = null;
                }
            }
        }
        return result;
    }
}
