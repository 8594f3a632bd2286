package app.minovan.ui;

/**
 * Observer of a LassoView's outline; LassoView calls it as a lasso.LassoStateHandler.
 */
public interface LassoObserver {
}
