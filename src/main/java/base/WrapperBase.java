package base;

/** Base of the SDK's facades: holds the object the facade drives. */
public abstract class WrapperBase {
    public final int kind;
    public Object target;

    public WrapperBase(int kind) {
        this.kind = kind;
    }
}
