/*
 * Checks three value providers. One hands out a fixed non-null object. One computes its value once
 * and caches it, refusing a recursive call that would give a different result. One forwards to a
 * delegate that must be set before use.
 */
package app.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import source.ValueSource;

public class ProvidersTest {
    @Test
    public void instanceProviderHandsOutItsObjectAndRefusesNull() {
        assertEquals("x", InstanceProvider.of("x").get());
        NullPointerException e = assertThrows(NullPointerException.class, () -> InstanceProvider.of(null));
        assertEquals("instance cannot be null", e.getMessage());
    }

    @Test
    public void doubleCheckComputesOnceAndIsNotWrappedTwice() {
        // A one-element array so the lambda can increment a count it cannot reassign.
        int[] calls = {0};
        ValueSource d = DoubleCheckProvider.wrap(() -> {
            calls[0]++;
            return new Object();
        });
        assertSame(d.get(), d.get());
        assertEquals(1, calls[0]);
        // Wrapping an already double-checked provider returns it unchanged instead of nesting
        // another cache.
        assertSame(d, DoubleCheckProvider.wrap(d));
    }

    @Test
    public void doubleCheckKeepsANullResult() {
        int[] calls = {0};
        ValueSource d = DoubleCheckProvider.wrap(() -> {
            calls[0]++;
            return null;
        });
        d.get();
        d.get();
        // A null result is cached too, so the supplier still runs just once.
        assertEquals(1, calls[0]);
    }

    @Test
    public void recursiveCallWithAnotherResultIsRefused() {
        ValueSource[] self = new ValueSource[1];
        boolean[] nested = {false};
        // On first entry the supplier calls the same provider again. The inner call stores one
        // object, then the outer call returns a different new one, and that conflict must throw.
        self[0] = DoubleCheckProvider.wrap(() -> {
            if (!nested[0]) {
                nested[0] = true;
                self[0].get();
            }
            return new Object();
        });
        IllegalStateException e = assertThrows(IllegalStateException.class, self[0]::get);
        assertTrue(e.getMessage().startsWith("Scoped provider was invoked recursively returning different results: "));
    }

    @Test
    public void delegateProviderNeedsItsDelegate() {
        DelegateProvider provider = new DelegateProvider();
        // With no delegate set, get() throws IllegalStateException.
        assertThrows(IllegalStateException.class, provider::get);
        provider.delegate = InstanceProvider.of(5);
        assertEquals(5, provider.get());
    }
}
