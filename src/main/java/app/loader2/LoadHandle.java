/*
 * Starts a load that reports through the given Dispatcher, and cancels it.
 */
package app.loader2;

import app.core.Dispatcher;

public interface LoadHandle {

    void load(Dispatcher callback);

    void cancel();
}
