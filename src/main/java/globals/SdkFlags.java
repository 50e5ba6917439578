package globals;

/**
 * Process-wide SDK flags: the start value of SdkLog's switch, the remote "enableChromeDebug" switch, and the build
 * number read from build_properties.txt.
 */
public final class SdkFlags {
    public static boolean debug;
    public static boolean chromeDebug;
    public static int buildNumber;

    private SdkFlags() {
    }
}
