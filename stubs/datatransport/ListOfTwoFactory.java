// Stand-in for a transport runtime factory: builds its product (the pair of both inputs) from two providers.
package datatransport;

import java.util.Arrays;

import source.ValueSource;

public final class ListOfTwoFactory implements ValueSource {
    public final ValueSource first;
    public final ValueSource second;
    public final int kind;

    public ListOfTwoFactory(ValueSource first, ValueSource second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object get() {
        return Arrays.asList(first.get(), second.get());
    }
}
