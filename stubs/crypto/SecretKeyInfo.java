// Stand-in for the analytics library's SecretKey: the encryption key settings from the remote config.
package crypto;

public final class SecretKeyInfo {
    public final String key;
    public final int version;
    public final String symmetric;
    public final String asymmetric;

    public SecretKeyInfo(String key, int version, String symmetric, String asymmetric) {
        this.key = key;
        this.version = version;
        this.symmetric = symmetric;
        this.asymmetric = asymmetric;
    }
}
