package g5;

/** State of the content loader. */
public enum c_2 {
    NO_OFFERS,
    LOAD_FAILED
}
