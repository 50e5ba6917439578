// Stand-in for the transport runtime's configuration providers: kind 4 gives the configuration, other kinds its value at that index.
package datatransport;

import source.ValueSource;

public final class ConfigValueProvider implements ValueSource {
    public final RuntimeConfig config;
    public final int kind;

    public ConfigValueProvider(RuntimeConfig config, int kind) {
        this.config = config;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 4) {
            return config;
        }
        return kind < config.values.length ? config.values[kind] : null;
    }
}
