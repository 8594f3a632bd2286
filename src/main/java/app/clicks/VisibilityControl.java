/*
 * Contract reporting a readiness flag and offering a close action.
 */
package app.clicks;

public interface VisibilityControl {
    boolean isReady();
    void close();
}
