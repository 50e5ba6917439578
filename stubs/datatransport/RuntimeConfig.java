// Stand-in for the transport runtime's configuration object: the values its modules hand out, by index.
package datatransport;

public final class RuntimeConfig {
    public final Object[] values;

    public RuntimeConfig(Object... values) {
        this.values = values;
    }
}
