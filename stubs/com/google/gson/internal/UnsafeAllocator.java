// Stand-in for Gson's UnsafeAllocator: allocates an instance of a class without calling its constructor.
package com.google.gson.internal;

public abstract class UnsafeAllocator {
    public abstract Object newInstance(Class c) throws Exception;
}
