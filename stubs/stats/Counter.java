// Stand-in for Yandex Div's histogram counter: how many samples and their total.
package stats;

public final class Counter {
    public int count;
    public long total;
}
