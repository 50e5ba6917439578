package sponsored;

/** State of the content loader. */
public enum LoaderState {
    NO_OFFERS,
    LOAD_FAILED
}
