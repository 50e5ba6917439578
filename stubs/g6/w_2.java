// Stand-in for the transport runtime's configuration providers: kind 4 gives the configuration, other kinds its value at that index.
package g6;

import source.ValueSource;

public final class w_2 implements ValueSource {
    public final v_2 config;
    public final int kind;

    public w_2(v_2 config, int kind) {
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
