/*
 * Pins how RemoteConfig reads its JSON. Some values sit in fields whose value is itself a JSON
 * document stored as a string. Missing lookups fall back to an empty string or null, and a
 * globalStyle entry overrides the same key at top level.
 */
package dorlebex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Wraps a JSON literal so each assertion fits on one line; the escaped quotes inside build the
     * string-encoded nested documents.
     */
    private static RemoteConfig config(String json) throws Exception {
        return new RemoteConfig(new JSONObject(json));
    }

    @Test
    public void globalStyleParamsAreParsedFromTheNestedString() throws Exception {
        assertEquals(1, config("{\"globalStyle\":\"{\\\"globalStyleParams\\\":{\\\"a\\\":1}}\"}").getGlobalStyleParams().getInt("a"));
        // A globalStyle string that does not parse yields null rather than an exception, as does a
        // missing globalStyle.
        assertNull(config("{\"globalStyle\":\"oops\"}").getGlobalStyleParams());
        assertNull(config("{}").getGlobalStyleParams());
    }

    @Test
    public void urlGettersPreferTheGlobalStyleValue() throws Exception {
        assertEquals("https://top", config("{\"htmlLoaderDefaultURL\":\"https://top\"}").getHtmlLoaderUrl());
        // With both sources present, the value inside globalStyleParams wins over the top-level
        // htmlLoaderDefaultURL.
        assertEquals("https://gs", config("{\"htmlLoaderDefaultURL\":\"https://top\","
                + "\"globalStyle\":\"{\\\"globalStyleParams\\\":{\\\"htmlLoaderDefaultURL\\\":\\\"https://gs\\\"}}\"}").getHtmlLoaderUrl());
        assertEquals("", config("{}").getHtmlLoaderUrl());
        // Even a null JSONObject gives an empty URL, not an exception.
        assertEquals("", new RemoteConfig(null).getHtmlLoaderUrl());
        assertEquals("https://i", config("{\"interstitialHTMLURL\":\"https://i\"}").getInterstitialHtmlUrl());
    }

    @Test
    public void interstitialValueReadsItsSection() throws Exception {
        RemoteConfig config = config("{\"DorlebexInterstitial\":\"{\\\"k\\\":\\\"v\\\"}\"}");
        assertEquals("v", config.getInterstitialValue("k"));
        assertNull(config.getInterstitialValue("missing"));
        // An unparseable section and an absent one both read as null.
        assertNull(config("{\"DorlebexInterstitial\":\"not json\"}").getInterstitialValue("k"));
        assertNull(config("{}").getInterstitialValue("k"));
    }
}
