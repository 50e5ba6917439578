package api;

/** The "status" part of a server reply. */
public final class ResponseStatus {
    public boolean success;
}
