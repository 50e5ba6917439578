package api;

import android.content.ContentValues;
import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import dorlebex.util.SdkLog;
import globals.SdkGlobals;

/** Sends the SDK's requests to its server, one client per process. */
public final class ApiClient {
    /**
     * The server's address: the system property "dorlebex.api.url", or null, in which case no request is sent and
     * every call is answered as "no server result". Tests and the demo point it at the loopback stand-in server.
     */
    public static String baseUrl = System.getProperty("dorlebex.api.url");

    private static ApiClient instance;

    public boolean validated;

    private ApiClient() {
    }

    public static synchronized ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Posts the values and the credentials as a form; returns the reply body, or null when there is no reply. */
    public String send(ContentValues values) {
        String url = baseUrl;
        if (url == null) {
            return null;
        }
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                appendField(form, entry.getKey(), entry.getValue());
            }
            appendField(form, "publisher_id", SdkGlobals.publisherId);
            appendField(form, "security_token", SdkGlobals.securityToken);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            try {
                return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? SdkGlobals.readText(connection.getInputStream()) : null;
            } finally {
                connection.disconnect();
            }
        } catch (Exception ex) {
            SdkLog.errorTagged("ApiClient", "Request failed: " + ex);
            return null;
        }
    }

    private static void appendField(StringBuilder form, String key, Object value) throws Exception {
        if (value == null) {
            return;
        }
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
    }
}
