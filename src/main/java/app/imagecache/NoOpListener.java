package app.imagecache;

import app.imagecore.ErrorResult;
import app.imagecore.ImageLoader;
import app.imagecore.Listener;
import app.imagecore.SuccessResult;

/**
 * A shared Listener whose start, cancel, error and success callbacks all do nothing, so callers
 * can pass INSTANCE wherever a listener is required.
 */
public final class NoOpListener implements Listener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onStart(ImageLoader imageLoader) {
    }

    @Override
    public final void onCancel(ImageLoader imageLoader) {
    }

    @Override
    public final void onError(ImageLoader imageLoader, ErrorResult errorResult) {
    }

    @Override
    public final void onSuccess(ImageLoader imageLoader, SuccessResult successResult) {
    }
}
