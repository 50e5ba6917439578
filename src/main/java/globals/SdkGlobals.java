package globals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/** SDK globals: the credentials sent with each server request, the waterfall API domain, and a stream reader. */
public final class SdkGlobals {
    /** Publisher id. */
    public static String publisherId;
    /** Security token. */
    public static String securityToken;
    /** Waterfall API domain, replaced by a non-empty value in the initSDK reply. */
    public static String waterfallApiDomain;

    private SdkGlobals() {
    }

    /** Reads the whole stream as UTF-8 text without its trailing line break; "" on a read error. */
    public static String readText(InputStream in) {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = stream.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            String text = out.toString("UTF-8");
            if (text.endsWith("\n")) {
                text = text.substring(0, text.length() - (text.endsWith("\r\n") ? 2 : 1));
            }
            return text;
        } catch (Exception ex) {
            return "";
        }
    }
}
