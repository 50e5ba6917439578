package sponsored;

/** Loader callback: loader is the loader that the request results go to. */
public final class LoaderCallback {
    public ContentLogicLoader loader;
}
