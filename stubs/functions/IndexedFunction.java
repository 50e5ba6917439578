// Stand-in for the Kotlin runtime's Function0 lambdas, by kind; kind 4 builds DateTimeValue's UTC calendar.
package functions;

import app.color.DateTimeValue;

import java.util.Calendar;
import java.util.concurrent.Callable;

public final class IndexedFunction implements Callable {
    public final Object target;
    public final int kind;

    public IndexedFunction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Every kind but 4 throws here, unlike the runtime's lambdas, which run their own bodies.
        if (kind != 4) {
            throw new UnsupportedOperationException("No function of kind " + kind);
        }
        Calendar calendar = Calendar.getInstance(DateTimeValue.UTC_ZONE);
        calendar.setTimeInMillis(((DateTimeValue) target).epochMillis);
        return calendar;
    }
}
