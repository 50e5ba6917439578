/*
 * Builds one JSON object of device and app facts on the first getInstance and returns that same
 * instance afterwards. The version name comes from the package manager, and the rest comes from
 * Build and the default Locale.
 */
package app.async;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device and app facts, collected once per process and added to every tracked event.
 */
public final class Settings {
    public static Settings instance;
    public final JSONObject properties = new JSONObject();

    private Settings(Context context) {
        String appVersion = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            properties.put("#os", "Android");
            properties.put("#os_version", Build.VERSION.RELEASE);
            properties.put("#device_model", Build.MODEL);
            properties.put("#manufacturer", Build.MANUFACTURER);
            properties.put("#app_version", appVersion);
            properties.put("#system_language", Locale.getDefault().getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized, so concurrent first calls build a single instance; the first caller's context
     * decides the values.
     */
    public static synchronized Settings getInstance(Context context) {
        if (instance == null) {
            instance = new Settings(context.getApplicationContext());
        }
        return instance;
    }
}
