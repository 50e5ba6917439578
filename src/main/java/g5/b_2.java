package g5;

/** Loader callback: a is the loader that the request results go to. */
public final class b_2 {
    public d_2 a;
}
