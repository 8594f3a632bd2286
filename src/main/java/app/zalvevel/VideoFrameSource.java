package app.zalvevel;

/**
 * A source of frames whose only required fact is its frame count.
 */
public abstract class VideoFrameSource {
    public  abstract  int getFrameCount();

    /** Start time of the frame at index within this source, in microseconds. */
    public abstract long getFrameTimeUs(int index);
}
