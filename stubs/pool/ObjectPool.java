// Stand-in for a media library's object pool: plain, only constructed.
package pool;

public final class ObjectPool {
    public ObjectPool(int kind) {
    }
}
