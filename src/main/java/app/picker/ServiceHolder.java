package app.picker;

import lazy.LazyValue;

import app.media.internal.LazyValueFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds one service behind a LazyValue, so it is built on first use rather than when the holder is
 * made.
 */
public final class ServiceHolder {
    public final LazyValue service;

    /**
     * The id is checked for null but not stored.
     */
    public ServiceHolder(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        this.service = new LazyValue(new LazyValueFactory(14));
    }
}
