// Stand-in for Yandex Div's histogram report listener: receives flushed counts.
package stats;

import java.util.Map;

public interface CounterListener {
    void onReport(Map counts);
}
