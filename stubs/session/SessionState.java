// Stand-in for the analytics library's session state: when the session started and whether it is running.
package session;

public final class SessionState {
    public long startTime;
    public boolean active;
}
