// Stand-in for Firebase components' processor holder: J1 is the processor that leaves components unchanged.
package u2;

public final class f_2 {
    public static final Object J1 = new f_2();

    private f_2() {
    }
}
