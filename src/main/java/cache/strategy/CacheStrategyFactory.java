package cache.strategy;

import app.lifecycle.drawable.AnimatedDrawableObserver;

import result.ImageResult;

/**
 * Creates the {@link CacheAction} that delivers an image result to its target.
 */
public interface CacheStrategyFactory {

    /**
     * Shared stateless instance; since all DefaultCacheStrategyFactory objects are equal, reusing
     * it changes nothing.
     */
    DefaultCacheStrategyFactory DEFAULT = new DefaultCacheStrategyFactory();

    /**
     * Create an action for the given target and result.
     */
    CacheAction createStrategy(AnimatedDrawableObserver cache, ImageResult target);
}
