// Stand-in for a transport runtime factory: builds its product (the pair of both inputs) from two providers.
package j6;

import java.util.Arrays;

import source.ValueSource;

public final class f_2 implements ValueSource {
    public final ValueSource first;
    public final ValueSource second;
    public final int kind;

    public f_2(ValueSource first, ValueSource second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Arrays.asList(first.get(), second.get());
    }
}
