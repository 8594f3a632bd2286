package app.zalvevel;

/**
 * The screen that shows the trimmer: told the selected range (null when none can be read), and
 * asked to pause the preview while the strip is touched and to resume it after.
 */
public interface ZalveVelChangeListener {

    void onZalveVelChangeListener(EventParcel trimData);

    /**
     * Called when the strip is touched. resumePreview follows after the touch ends.
     */
    void pausePreview();

    void resumePreview();
}
