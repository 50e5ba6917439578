package sponsored;

/** Callback of a sponsored-content request: onResult with the result, onFailure on failure. */
public interface ContentCallback {
    void onResult(ContentResult result);

    void onFailure();
}
