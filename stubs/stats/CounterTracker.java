// Stand-in for Yandex Div's histogram/profiler reporter: its counters (also the lock) and its listener.
package stats;

public class CounterTracker {
    public CounterGroup counters;
    /** A stats.CounterListener. */
    public Object listener;
}
