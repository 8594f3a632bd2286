/*
 * Holds one shared LazyValue, built once in the static initializer from a LazyValueFactory given
 * 17.
 */
package app.codec;

import app.lazy.LazyValue;
import app.media.internal.LazyValueFactory;

public abstract class Converters {
    public static final LazyValue CONVERTER;

    static {
        LazyValueFactory factory = new LazyValueFactory(17);
        CONVERTER = new LazyValue(factory);
    }
}
