package app.imagecache;

import continuation.ContextElement;
import continuation.ExecutionContext;

import coroutine.FailureHandler;
import coroutine.FailureHandlerKey;

/**
 * Registers under FailureHandlerKey as an execution-context element tied to an
 * ImageLoaderInstance, so failures sent to that context's failure handler arrive here.
 */
public final class ErrorHandler extends ContextElement implements FailureHandler {
    public final ImageLoaderInstance cache;

    public ErrorHandler(ImageLoaderInstance imageLoaderInstance) {
        super(FailureHandlerKey.INSTANCE);
        this.cache = imageLoaderInstance;
    }

    @Override
    public final void handleFailure(ExecutionContext context, Throwable th) {
        // Failures are deliberately ignored.
    }
}
