package app.zalvevel;

/**
 * Told when a bar of the sliding window moves.
 */
public interface SlidingWindowListener {

    /**
     * The only callback. It carries no position, so the new bar state is read elsewhere.
     */
    void updateProgressBar();
}
