/*
 * Decides how an image result reaches its target. Errors, and successes served from the memory
 * cache, go straight through CacheRequest. Any other success gets an ApiRequest that carries the
 * duration and the allowStale flag. Two factories are equal when both fields match.
 */
package cache.strategy;

import app.lifecycle.drawable.AnimatedDrawableObserver;

import flow.EditorMode;

import request.ApiRequest;

import result.ImageResult;
import result.SuccessResult;

public final class DurationCacheStrategyFactory implements CacheStrategyFactory {

    public final int durationMillis;
    public final boolean allowStale;

    public DurationCacheStrategyFactory(int durationMillis) {
        this.durationMillis = durationMillis;
        // This constructor always sets allowStale to false.
        allowStale = false;

        // A zero or negative duration throws, e.g. 0 is rejected and 1 is accepted.
        if (durationMillis <= 0) {
            throw new IllegalArgumentException("durationMillis must be > 0.".toString());
        }
    }

    @Override
    public CacheAction createStrategy(AnimatedDrawableObserver cache, ImageResult target) {
        if (!(target instanceof SuccessResult)) return new CacheRequest(cache, target);
        // Results that came from the memory cache are delivered directly.
        if (((SuccessResult) target).dataSource == EditorMode.MEMORY_CACHE) return new CacheRequest(cache, target);
        return new ApiRequest(cache, target, durationMillis, allowStale);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DurationCacheStrategyFactory)) return false;
        DurationCacheStrategyFactory that = (DurationCacheStrategyFactory) other;
        return durationMillis == that.durationMillis && allowStale == that.allowStale;
    }

    @Override
    public int hashCode() {
        // Example: durationMillis 200 with allowStale false gives 31 * 200 + 1237 = 7437; 1231 and
        // 1237 are the values Boolean.hashCode uses for true and false.
        return 31 * durationMillis + (allowStale ? 1231 : 1237);
    }
}
