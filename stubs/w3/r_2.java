// Stand-in for Gson's UnsafeAllocator through sun.misc.Unsafe.allocateInstance.
package w3;

import c3.e1_2;

import java.lang.reflect.Method;

public final class r_2 extends e1_2 {
    public final Object unsafe;
    public final Method allocateInstance;

    public r_2(Object unsafe, Method allocateInstance) {
        this.unsafe = unsafe;
        this.allocateInstance = allocateInstance;
    }

    @Override
    public Object G(Class c) throws Exception {
        return allocateInstance.invoke(unsafe, c);
    }
}
