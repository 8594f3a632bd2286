package app.holder;

import app.minovan.ui.LassoListener;

/**
 * The listener that the lasso builder (LoadRunnable kind 0, passing kind 3) gives a LassoView: it
 * holds the builder and the magnifier that shows the drawing under the finger.
 */
public final class IndexedCallback implements LassoListener {
    /**
     * All three fields are assigned once by the constructor and never change; kind is stored
     * without any check.
     */
    public final Object loadRunnable;
    public final int kind;
    public final Object magnifierView;

    public IndexedCallback(Object loadRunnable, int kind, Object magnifierView) {
        this.loadRunnable = loadRunnable;
        this.kind = kind;
        this.magnifierView = magnifierView;
    }
}
