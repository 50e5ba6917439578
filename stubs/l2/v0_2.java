// Stand-in for Guava's array-backed ImmutableList; g is the empty list.
package l2;

public final class v0_2 extends f0_2 {
    public static final v0_2 g = new v0_2(new Object[0]);

    private final Object[] items;

    private v0_2(Object[] items) {
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
