package app.logs.proto;

import java.io.IOException;
import java.util.List;

/**
 * Writes the whole list of a BatchedLogRequest under the single key "logRequest".
 */
public final class LogRequestEncoder implements j3.d_2 {
    public static final j3.c_2 logRequestKey;
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    static {
        logRequestKey = j3.c_2.a("logRequest");
    }

    @Override
    public final void a(Object value, Object context) throws IOException {
        LogRequestBase logRequestBase = (LogRequestBase) value;
        j3.e_2 encoderContext = (j3.e_2) context;
        // Any other LogRequestBase subclass fails this cast with ClassCastException.
        List list = (List) ((BatchedLogRequest) logRequestBase).logRequests;
        encoderContext.a(logRequestKey, (Object) list);
    }
}
