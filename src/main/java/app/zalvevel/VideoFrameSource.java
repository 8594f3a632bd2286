package app.zalvevel;

/**
 * A source of frames whose only required fact is its frame count.
 */
public abstract class VideoFrameSource {
    public  abstract  int getFrameCount();

}
