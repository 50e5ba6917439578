/*
 * Forwards get to a delegate that is assigned later, and throws IllegalStateException while it is
 * unset.
 */
package app.provider;

import source.ValueSource;

public final class DelegateProvider implements ValueSource {
    public ValueSource delegate;

    @Override
    public final Object get() {
        ValueSource p = delegate;
        if (p != null) {
            return p.get();
        }
        throw new IllegalStateException();
    }
}
