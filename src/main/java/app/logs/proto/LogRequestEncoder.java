/*
 * Encodes a BatchedLogRequest as a single field named logRequest that holds the whole request
 * list.
 */
package app.logs.proto;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;
import java.util.List;

public final class LogRequestEncoder implements ObjectEncoder {
    public static final FieldDescriptor logRequestKey;
    public static final LogRequestEncoder INSTANCE = new LogRequestEncoder();

    static {
        logRequestKey = FieldDescriptor.of("logRequest");
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        LogRequestBase logRequestBase = (LogRequestBase) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // The list is passed as one field value, so the context writes each element with whatever
        // encoder it has for that element's type.
        List list = (List) ((BatchedLogRequest) logRequestBase).logRequests;
        encoderContext.add(logRequestKey, list);
    }
}
