/*
 * Base for completion-only sources: subscribe rejects a null observer and then calls
 * subscribeActual, which subclasses implement. A NullPointerException from subscribeActual passes
 * through unchanged. Any other non-fatal failure goes to the error hook and is rethrown inside a
 * NullPointerException whose cause is the original error.
 */
package rx.core;

import utils.ListUtils;

import validation.Checks;

public abstract class Observable {
    public final void subscribe(CompletableObserver completableObserver) {
        Checks.requireNonNull(completableObserver, "observer is null");
        try {
            subscribeActual(completableObserver);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable error) {
            ListUtils.throwIfFatal(error);
            plugins.ErrorHooks.onError(error);
            NullPointerException nullPointerException = new NullPointerException("Actually not, but can't pass out an exception otherwise...");
            nullPointerException.initCause(error);
            throw nullPointerException;
        }
    }

    public abstract void subscribeActual(CompletableObserver completableObserver);
}
