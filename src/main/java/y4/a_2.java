package y4;

import dorlebex.util.RemoteConfig;

import store.ConfigHolder;

/** Fallback content source: the HTML loader URL of the SDK's remote config. */
public final class a_2 {
    public final String d() {
        RemoteConfig config = ConfigHolder.INSTANCE.getConfig();
        return config == null ? null : config.getAppKey();
    }
}
