package app.media4;

/**
 * Marks a media file that is a still image.
 */
public interface ImageMediaFile {
}
