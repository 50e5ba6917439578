/*
 * Writes a NetworkInfo through the Firebase encoders API as two named fields, networkType and
 * mobileSubtype, using one shared instance.
 */
package app.logs.proto;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    public static final FieldDescriptor networkTypeKey;
    public static final FieldDescriptor mobileSubtypeKey;
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();

    static {
        networkTypeKey = FieldDescriptor.of("networkType");
        mobileSubtypeKey = FieldDescriptor.of("mobileSubtype");
    }

    @Override
    public final void encode(Object value, Object context) throws IOException {
        NetworkInfoBase networkInfoBase = (NetworkInfoBase) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Fields are added in networkType then mobileSubtype order; mobileSubtype is read straight
        // from the object, and neither value is null-checked, which leaves nulls to the context.
        NetworkInfo networkInfo = (NetworkInfo) networkInfoBase;
        NetworkType networkType = networkInfo.networkType;
        encoderContext.add(networkTypeKey, networkType);
        encoderContext.add(mobileSubtypeKey, networkInfo.mobileSubtype);
    }
}
