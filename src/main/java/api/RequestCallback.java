package api;

/** Receives the outcome of a server request. */
public interface RequestCallback {
    void onConfigLoaded(ServerResponse response);

    void onNoServerResult();
}
