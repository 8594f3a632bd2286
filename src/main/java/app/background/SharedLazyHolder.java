/*
 * Holds one shared Lazy whose value is created on first access by the LazyValueFactory made with
 * 8.
 */
package app.background;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.media.internal.LazyValueFactory;

public abstract class SharedLazyHolder {
    public static final Lazy sharedLazy = LazyKt.lazy(new LazyValueFactory(8));
}
