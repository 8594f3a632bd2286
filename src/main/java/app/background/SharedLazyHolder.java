package app.background;

import Be.k_2;

import app.media.internal.LazyValueFactory;

public abstract class SharedLazyHolder {
    /**
     * Built on first access and shared by every caller through this static field.
     */
    public static final k_2 sharedLazy = new k_2(new LazyValueFactory(8));
}
