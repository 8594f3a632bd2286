/*
 * Callback interface with one no-argument method, OnFinished, returning nothing.
 */
package app.listener;

public interface FrameListener {
    void OnFinished();
}
