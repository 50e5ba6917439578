/*
 * Pairs a client type with optional Android device details and gives the pair value semantics:
 * equals and hashCode both look at clientType first and androidClientInfo second, and they treat
 * null as a value of its own.
 */
package app.logs.proto;

public final class ClientInfo extends ClientInfoBase {
    public final AndroidClientInfoBase androidClientInfo;
    public final ClientType clientType;

    public ClientInfo(ClientType clientType, AndroidClientInfoBase androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (obj != this) {
            if (obj instanceof ClientInfoBase) {
                ClientInfoBase clientInfoBase = (ClientInfoBase) obj;
                ClientType type = this.clientType;
                if (type == null ? ((ClientInfo) clientInfoBase).clientType == null : type.equals(((ClientInfo) clientInfoBase).clientType)) {
                    AndroidClientInfoBase androidClientInfoBase = this.androidClientInfo;
                    // androidClientInfo is compared last and outside the nesting, so once
                    // clientType matches its result alone decides; both null counts as equal.
                    if (androidClientInfoBase != null) {
                        result = androidClientInfoBase.equals(((ClientInfo) clientInfoBase).androidClientInfo);
                    } else if (((ClientInfo) clientInfoBase).androidClientInfo != null) {
                        result = false;
                    }
                    if (!result) {
                        return false;
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ClientType type = this.clientType;
        int i = 0;
        // With both fields null the seed is 1000003 times 1000003, which wraps in int arithmetic
        // to -721379959, and XOR with 0 leaves that as the hash.
        int hashCode = ((type == null ? 0 : type.hashCode()) ^ 1000003) * 1000003;
        AndroidClientInfoBase androidClientInfoBase = this.androidClientInfo;
        if (androidClientInfoBase != null) {
            i = androidClientInfoBase.hashCode();
        }
        return hashCode ^ i;
    }

    @Override
    public final String toString() {
        // A nested AndroidClientInfo is shown through its own toString, and null fields print as
        // null.
        return "ClientInfo{clientType=" + this.clientType + ", androidClientInfo=" + this.androidClientInfo + "}";
    }
}
