// Stand-in for a transport runtime factory: builds its product (a one-element list) from one provider.
package datatransport;

import java.util.Collections;

import source.ValueSource;

public final class ListOfOneFactory implements ValueSource {
    public final ValueSource source;
    public final int kind;

    public ListOfOneFactory(ValueSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Collections.singletonList(source.get());
    }
}
