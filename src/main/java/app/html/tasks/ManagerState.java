/*
 * Wraps one StateHolder whose readiness flag other code sets and reads.
 */
package app.html.tasks;

public final class ManagerState {
    public final StateHolder stateHolder = new StateHolder();

    public static final class StateHolder {
        public boolean ready;
    }
}
