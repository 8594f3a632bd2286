package app.zalvevel;

/**
 * Which parts of the trimmer get the rounded corners (attribute corner_mode, by ordinal): both the
 * images and the overlay, only the images (CONTENT keeps the overlay square), or only the overlay
 * (OVERLAY keeps the images square).
 */
public enum StrokeState {
    /**
     * corner_mode maps by ordinal, so reordering these constants changes their meaning.
     */
    BOTH,
    CONTENT,
    OVERLAY
}
