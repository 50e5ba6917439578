/*
 * Writes a ClientInfo through the Firebase encoders API as two named fields, clientType and
 * androidClientInfo, using one shared instance.
 */
package app.logs.proto;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ClientInfoEncoder implements ObjectEncoder {
    /**
     * Descriptors are created once and reused on every encode call; each is built only from its
     * field name.
     */
    public static final FieldDescriptor clientTypeKey = FieldDescriptor.of("clientType");
    public static final FieldDescriptor androidClientInfoKey = FieldDescriptor.of("androidClientInfo");
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();

    @Override
    public final void encode(Object value, Object context) throws IOException {
        ClientInfoBase clientInfoBase = (ClientInfoBase) value;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
        // Each value is handed to the context unchanged, so the context and the encoders
        // registered with it decide how a null or a nested object is written.
        ClientInfo clientInfo = (ClientInfo) clientInfoBase;
        ClientType clientType = clientInfo.clientType;
        encoderContext.add(clientTypeKey, clientType);
        AndroidClientInfoBase androidClientInfoBase = clientInfo.androidClientInfo;
        encoderContext.add(androidClientInfoKey, androidClientInfoBase);
    }
}
