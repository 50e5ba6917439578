// Stand-in for Gson's UnsafeAllocator through ObjectStreamClass.newInstance(Class, int constructorId).
package w3;

import c3.e1_2;

import java.lang.reflect.Method;

public final class s_2 extends e1_2 {
    public final int constructorId;
    public final Method newInstance;

    public s_2(int constructorId, Method newInstance) {
        this.constructorId = constructorId;
        this.newInstance = newInstance;
    }

    @Override
    public Object G(Class c) throws Exception {
        return newInstance.invoke(null, c, constructorId);
    }
}
