// Stand-in for Gson's UnsafeAllocator when no allocation method is available: every allocation fails.
package w3;

import c3.e1_2;

public final class u_2 extends e1_2 {
    @Override
    public Object G(Class c) {
        throw new UnsupportedOperationException("Cannot allocate " + c);
    }
}
