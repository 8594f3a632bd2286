package app.zalvevel;

/**
 * Told when the progress bar of the trimmer moves.
 */
public interface TrimmerProgressCallback {

    /**
     * Takes no arguments, so the new progress is read from elsewhere.
     */
    void updateProgressBarData();
}
