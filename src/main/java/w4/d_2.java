package w4;

/** Holds the fallback content source; a() returns it. */
public final class d_2 {
    public static final d_2 b = new d_2();
    public y4.a_2 c = new y4.a_2();

    public final y4.a_2 a() {
        return this.c;
    }
}
