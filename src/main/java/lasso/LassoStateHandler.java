package lasso;

/**
 * Told after each touch of a LassoView whether its outline is closed.
 */
public interface LassoStateHandler {

    /**
     * May repeat the same value on consecutive touches; compare with the last state if only
     * changes matter.
     */
    void onLassoStateChanged(boolean closed);
}
