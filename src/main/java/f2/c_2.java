package f2;

/** State of one sponsored-content request: a is set while it runs, b holds the loader callback. */
public final class c_2 {
    public boolean a;
    public Object b;
}
