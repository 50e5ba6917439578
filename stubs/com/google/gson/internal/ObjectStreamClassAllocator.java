// Stand-in for Gson's UnsafeAllocator through ObjectStreamClass.newInstance(Class, int constructorId).
package com.google.gson.internal;

import java.lang.reflect.Method;

public final class ObjectStreamClassAllocator extends UnsafeAllocator {
    public final int constructorId;
    public final Method newInstance;

    public ObjectStreamClassAllocator(int constructorId, Method newInstance) {
        this.constructorId = constructorId;
        this.newInstance = newInstance;
    }

    @Override
    public Object newInstance(Class c) throws Exception {
        return newInstance.invoke(null, c, constructorId);
    }
}
