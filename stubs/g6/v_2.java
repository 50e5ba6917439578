// Stand-in for the transport runtime's configuration object: the values its modules hand out, by index.
package g6;

public final class v_2 {
    public final Object[] values;

    public v_2(Object... values) {
        this.values = values;
    }
}
