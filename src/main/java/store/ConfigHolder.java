package store;

import dorlebex.util.RemoteConfig;

/** Holds the remote config of the last successful initSDK reply. */
public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();

    public RemoteConfig config;

    private ConfigHolder() {
    }

    public RemoteConfig getConfig() {
        synchronized (INSTANCE) {
            return config;
        }
    }
}
