/*
 * Always returns the value it was built with. of rejects null with NullPointerException, while the
 * constructor does no check.
 */
package app.provider;

import scoped.ScopedValue;

import source.ValueSource;

public final class InstanceProvider implements ValueSource, ScopedValue {
    public final Object value;

    public InstanceProvider(Object value) {
        this.value = value;
    }

    public static InstanceProvider of(Object instance) {
        if (instance != null) {
            return new InstanceProvider(instance);
        }
        throw new NullPointerException("instance cannot be null");
    }

    @Override
    public final Object get() {
        return value;
    }
}
