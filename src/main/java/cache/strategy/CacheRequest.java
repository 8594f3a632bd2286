/*
 * Delivers an image result by passing its drawable to the AnimatedDrawableObserver, whether the
 * request succeeded or failed. Only SuccessResult and ErrorResult are handled.
 */
package cache.strategy;

import app.lifecycle.drawable.AnimatedDrawableObserver;

import result.ErrorResult;
import result.ImageResult;
import result.SuccessResult;

import kotlin.NoWhenBranchMatchedException;

/**
 * Hands the result's drawable straight to the target.
 */
public final class CacheRequest implements CacheAction {

    public final AnimatedDrawableObserver cache;
    public final ImageResult target;

    public CacheRequest(AnimatedDrawableObserver cache, ImageResult target) {
        this.cache = cache;
        this.target = target;
    }

    @Override
    public void execute() {
        if (target instanceof SuccessResult) {
            cache.setDrawable(((SuccessResult) target).drawable);
        } else if (target instanceof ErrorResult) {
            cache.setDrawable(((ErrorResult) target).drawable);
        } else {
            // This branch is reached only by an ImageResult of neither kind, so a new result type
            // needs its own branch here or it will throw.
            throw new NoWhenBranchMatchedException();
        }
    }
}
