// Stand-in for a transport runtime factory: builds its product (the four inputs in order) from four providers.
package datatransport;

import java.util.Arrays;

import source.ValueSource;

public final class ListOfFourFactory implements ValueSource {
    public final ValueSource[] sources;
    public final int kind;

    public ListOfFourFactory(ValueSource a, ValueSource b, ValueSource c, ValueSource d, int kind) {
        this.sources = new ValueSource[] {a, b, c, d};
        this.kind = kind;
    }

    @Override
    public Object get() {
        Object[] values = new Object[sources.length];
        for (int i = 0; i < sources.length; i++) {
            values[i] = sources[i].get();
        }
        return Arrays.asList(values);
    }
}
