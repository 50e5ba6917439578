package sponsored;

import dorlebex.util.RemoteConfig;

import store.ConfigHolder;

/** Fallback content source: the HTML loader URL of the SDK's remote config. */
public final class FallbackSource {
    public final String getUrl() {
        RemoteConfig config = ConfigHolder.INSTANCE.getConfig();
        return config == null ? null : config.getHtmlLoaderUrl();
    }
}
