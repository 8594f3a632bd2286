package app.result;

import app.result.base.BaseResultProvider;
import app.result.base.EmptyValue;
import app.result.base.ResultHolder;
import app.result.base.ResultRequest;
import app.result.base.ResultSource;

import kotlin.coroutines.Continuation;

/**
 * A {@link BaseResultProvider} whose {@code load} returns null and whose {@code fetch} returns an empty result.
 */
public final class NullResultProvider extends BaseResultProvider {

    /**
     * Always yields null for any request, including a null one.
     */
    @Override
    public final Object load(ResultRequest request) {
        return null;
    }

    /**
     * Completes immediately with an empty holder and never suspends on the continuation.
     */
    @Override
    public final Object fetch(ResultSource source, Continuation continuation) {
        return new ResultHolder(EmptyValue.INSTANCE, null);
    }
}
