// Stand-in for Gson's UnsafeAllocator: allocates an instance of a class without calling its constructor.
package c3;

public abstract class e1_2 {
    public abstract Object G(Class c) throws Exception;
}
