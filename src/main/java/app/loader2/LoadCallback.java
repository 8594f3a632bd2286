/*
 * Receives a load's progress fraction, its result, an error, or the completion signal.
 */
package app.loader2;

public interface LoadCallback {

    void onProgress(float progress);

    void onResult(Object obj);

    void onError(Exception exc);

    void onComplete();
}
