package app.minovan.ui;

/**
 * Listener of a LassoView that holds the magnifier it feeds (app.holder.IndexedCallback).
 */
public interface LassoListener {
}
