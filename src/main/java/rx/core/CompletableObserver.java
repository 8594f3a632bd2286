/*
 * Callbacks for a source that signals only completion or an error.
 */
package rx.core;

import disposables.Disposable;

public interface CompletableObserver {
    void onComplete();

    void onError(Throwable error);

    void onSubscribe(Disposable disposable);
}
