package b5;

/** Result of a sponsored-content request; c is the parsed content. */
public final class e_2 {
    public Object c;
}
