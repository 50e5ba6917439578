package app.logs.proto;

/** The network a log batch was sent over: its type and, on mobile, the subtype. */
public final class NetworkInfo extends NetworkInfoBase {
    public final NetworkType networkType;
    public final Object mobileSubtype;

    public NetworkInfo(NetworkType networkType, Object mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }
}
