package app.logs.proto;

import java.io.IOException;

/**
 * Writes clientType, then androidClientInfo, passing null fields to the context unchanged.
 */
public final class ClientInfoEncoder implements j3.d_2 {
    public static final j3.c_2 clientTypeKey = j3.c_2.a("clientType");
    public static final j3.c_2 androidClientInfoKey = j3.c_2.a("androidClientInfo");
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    @Override
    public final void a(Object value, Object context) throws IOException {
        ClientInfoBase clientInfoBase = (ClientInfoBase) value;
        j3.e_2 encoderContext = (j3.e_2) context;
        // The value must be a ClientInfo, or the cast throws ClassCastException.
        ClientInfo clientInfo = (ClientInfo) clientInfoBase;
        ClientType clientType = clientInfo.clientType;
        encoderContext.a(clientTypeKey, (Object) clientType);
        AndroidClientInfoBase androidClientInfoBase = clientInfo.androidClientInfo;
        encoderContext.a(androidClientInfoKey, (Object) androidClientInfoBase);
    }
}
