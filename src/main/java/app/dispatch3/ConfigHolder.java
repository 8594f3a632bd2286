/*
 * Holds one Config in a final public field set once at construction.
 */
package app.dispatch3;

import config.Config;

public final class ConfigHolder {
    public final Config config;

    public ConfigHolder(Config config) {
        this.config = config;
    }
}
