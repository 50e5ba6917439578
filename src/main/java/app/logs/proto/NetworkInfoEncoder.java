package app.logs.proto;

import java.io.IOException;

/**
 * Writes networkType, then mobileSubtype, each under a key named after its field.
 */
public final class NetworkInfoEncoder implements j3.d_2 {
    public static final j3.c_2 networkTypeKey;
    public static final j3.c_2 mobileSubtypeKey;
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();

    static {
        // Static initialisers run in text order, so INSTANCE exists before the keys are set. Only
        // a() reads them, and that runs after class initialisation.
        networkTypeKey = j3.c_2.a("networkType");
        mobileSubtypeKey = j3.c_2.a("mobileSubtype");
    }

    @Override
    public final void a(Object value, Object context) throws IOException {
        NetworkInfoBase networkInfoBase = (NetworkInfoBase) value;
        j3.e_2 encoderContext = (j3.e_2) context;
        NetworkInfo networkInfo = (NetworkInfo) networkInfoBase;
        NetworkType networkType = networkInfo.networkType;
        encoderContext.a(networkTypeKey, (Object) networkType);
        encoderContext.a(mobileSubtypeKey, networkInfo.mobileSubtype);
    }
}
