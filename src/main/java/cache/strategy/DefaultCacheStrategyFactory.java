/*
 * Provides the direct-delivery strategy, returning a new CacheRequest on every call. Equality goes
 * by type alone, so all instances, including CacheStrategyFactory.DEFAULT, are equal.
 */
package cache.strategy;

import app.lifecycle.drawable.AnimatedDrawableObserver;

import result.ImageResult;

/**
 * A {@link CacheStrategyFactory} that always creates a {@link CacheRequest}.
 */
public final class DefaultCacheStrategyFactory implements CacheStrategyFactory {

    @Override
    public CacheAction createStrategy(AnimatedDrawableObserver cache, ImageResult target) {
        return new CacheRequest(cache, target);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DefaultCacheStrategyFactory;
    }

    @Override
    public int hashCode() {
        // The class's hash is the same for every instance, which keeps hashCode consistent with
        // equals.
        return DefaultCacheStrategyFactory.class.hashCode();
    }
}
