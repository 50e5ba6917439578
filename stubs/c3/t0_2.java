// Stand-in for Firebase Crashlytics' report model of the operating system.
package c3;

public final class t0_2 {
    public final int platform;
    public final String version;
    public final String buildVersion;
    public final boolean jailbroken;

    public t0_2(int platform, String version, String buildVersion, boolean jailbroken) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }
}
