package app.zalvevel;

/**
 * Listener slot of the trimmer for its progress bar data.
 */
public interface ProgressBarDataChangeListener {
}
