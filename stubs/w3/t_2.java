// Stand-in for Gson's UnsafeAllocator through ObjectInputStream.newInstance(Class, Class).
package w3;

import c3.e1_2;

import java.lang.reflect.Method;

public final class t_2 extends e1_2 {
    public final Method newInstance;

    public t_2(Method newInstance) {
        this.newInstance = newInstance;
    }

    @Override
    public Object G(Class c) throws Exception {
        return newInstance.invoke(null, c, Object.class);
    }
}
