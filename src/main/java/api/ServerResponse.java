package api;

/** A parsed server reply: its status and its data (a RemoteConfig when the data is a JSON object). */
public final class ServerResponse {
    public ResponseStatus status;
    public Object data;
}
