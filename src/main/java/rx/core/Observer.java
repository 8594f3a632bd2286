/*
 * Callbacks for a stream that delivers values through onNext.
 */
package rx.core;

import disposables.Disposable;

public interface Observer {
    void onComplete();

    void onError(Throwable error);

    void onNext(Object obj);

    void onSubscribe(Disposable disposable);
}
