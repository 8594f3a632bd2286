package app.loader2;

/** What a frame load stored: index frames, under the keys "0" to index - 1. */
public final class LoadResult {
    public final int index;

    public LoadResult(int index) {
        this.index = index;
    }

    /** A GIF's frames: frameCount frames to export, of which index were stored. */
    public int frameCount;

    /**
     * The one-argument constructor leaves frameCount at 0; only this one sets both fields.
     */
    public LoadResult(int frameCount, int index) {
        this(index);
        this.frameCount = frameCount;
    }
}
