// Stand-in for the analytics library's config helpers: masks an app key for logs.
package config;

public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** "****" and the key's last four characters; a key of four characters or fewer is returned whole. */
    public static String formatKey(String appKey) {
        int length = appKey.length();
        return length <= 4 ? appKey : "****" + appKey.substring(length - 4);
    }
}
