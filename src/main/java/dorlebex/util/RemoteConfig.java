/*
 * Reads settings from a JSON config. The URL lookups first check a nested global-style object and
 * fall back to the same key at the top level, returning an empty string when neither has it.
 */
package dorlebex.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfig {
    /**
     * May be set to null by the constructor. The URL getters and prepare check for null before
     * calling getGlobalStyleParams, which dereferences this field directly.
     */
    public JSONObject json = new JSONObject();


    public RemoteConfig(JSONObject json) {
        this.json = json;
    }


    /**
     * The "globalStyle" value is a JSON string that is parsed again on every call. The result is
     * null when that value is unparsable or lacks "globalStyleParams", and also when optJSONObject
     * finds something other than an object.
     */
    public final JSONObject getGlobalStyleParams() {
        if (this.json.has("globalStyle")) {
            String globalStyle = this.json.optString("globalStyle");
            if (globalStyle != null) {
                try {
                    JSONObject globalStyleJson = new JSONObject(globalStyle);
                    if (globalStyleJson.has("globalStyleParams")) {
                        return globalStyleJson.optJSONObject("globalStyleParams");
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        return null;
    }

    public final String getHtmlLoaderUrl() {
        JSONObject config = this.json;
        if (config == null) {
            return "";
        }
        JSONObject globalStyleParams = getGlobalStyleParams();
        // Example: if the top level has "htmlLoaderDefaultURL":"a" and globalStyleParams has "b",
        // the result is "b". Without the nested key it is "a", and with neither key it is "".
        return (globalStyleParams == null || !globalStyleParams.has("htmlLoaderDefaultURL")) ? config.optString("htmlLoaderDefaultURL", "") : globalStyleParams.optString("htmlLoaderDefaultURL", "");
    }

    public final String getInterstitialValue(String key) {
        JSONObject interstitial;
        String interstitialString;
        JSONObject config = this.json;
        // A missing or unparsable "DorlebexInterstitial" section gives null, as does a missing key
        // inside it.
        if (config == null || (interstitialString = config.optString("DorlebexInterstitial")) == null) {
            interstitial = null;
        } else {
            try {
                // optString gives an empty string for a missing section, which fails to parse here
                // and ends in the catch.
                interstitial = new JSONObject(interstitialString);
            } catch (Exception ignored) {
                return null;
            }
        }
        if (interstitial != null) {
            // A missing key gives null rather than an empty string, unlike the URL getters.
            return interstitial.optString(key, null);
        }
        return null;
    }

    public final String getInterstitialHtmlUrl() {
        JSONObject config = this.json;
        if (config == null) {
            return "";
        }
        JSONObject globalStyleParams = getGlobalStyleParams();
        return (globalStyleParams == null || !globalStyleParams.has("interstitialHTMLURL")) ? config.optString("interstitialHTMLURL", "") : globalStyleParams.optString("interstitialHTMLURL", "");
    }

    public final void prepare() {
        JSONObject config = this.json;
        if (config == null) {
            return;
        }
        JSONObject globalStyleParams = getGlobalStyleParams();
        if (globalStyleParams == null || !globalStyleParams.has("style_id")) {
            config.optInt("style", 0);
        } else {
            globalStyleParams.optInt("style_id", 0);
        }
    }
}
