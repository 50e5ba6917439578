// Stand-in for Gson's UnsafeAllocator through ObjectInputStream.newInstance(Class, Class).
package com.google.gson.internal;

import java.lang.reflect.Method;

public final class ObjectInputStreamAllocator extends UnsafeAllocator {
    public final Method newInstance;

    public ObjectInputStreamAllocator(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    public Object newInstance(Class c) throws Exception {
        return newInstance.invoke(null, c, Object.class);
    }
}
