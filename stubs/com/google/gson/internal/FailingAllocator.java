// Stand-in for Gson's UnsafeAllocator when no allocation method is available: every allocation fails.
package com.google.gson.internal;

public final class FailingAllocator extends UnsafeAllocator {
    @Override
    public Object newInstance(Class c) {
        throw new UnsupportedOperationException("Cannot allocate " + c);
    }
}
