/*
 * Wraps one CheckerConfig, fixed at construction, in a public final field.
 */
package app.holder2;

import app.checkerboard.CheckerConfig;

public final class Holder {
    public final CheckerConfig wrapped;

    public Holder(final CheckerConfig config) {
        this.wrapped = config;
    }
}
