package progress;

/**
 * Marks what a long task reports its progress to; the sticker export casts it back to the
 * LoadingDialog that shows the progress.
 */
public interface ProgressListener {
}
