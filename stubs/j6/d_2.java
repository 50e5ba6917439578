// Stand-in for a transport runtime factory: builds its product (a one-element list) from one provider.
package j6;

import java.util.Collections;

import source.ValueSource;

public final class d_2 implements ValueSource {
    public final ValueSource source;
    public final int kind;

    public d_2(ValueSource source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Collections.singletonList(source.get());
    }
}
