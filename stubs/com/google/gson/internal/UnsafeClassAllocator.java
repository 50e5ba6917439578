// Stand-in for Gson's UnsafeAllocator through sun.misc.Unsafe.allocateInstance.
package com.google.gson.internal;

import java.lang.reflect.Method;

public final class UnsafeClassAllocator extends UnsafeAllocator {
    public final Object unsafe;
    public final Method allocateInstance;

    public UnsafeClassAllocator(Object unsafe, Method allocateInstance) {
        this.unsafe = unsafe;
        this.allocateInstance = allocateInstance;
    }

    @Override
    public Object newInstance(Class c) throws Exception {
        return allocateInstance.invoke(unsafe, c);
    }
}
