package c5;

/** One sponsored-content item: a is its URL (may be null), e whether it is flagged. */
public final class b_2 {
    public String a;
    public boolean e;
}
