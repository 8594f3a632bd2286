package download.result;

/**
 * The download state of one picked media uri: Unknown, Downloading, Success or Failed.
 */
public abstract class MediaStateEvent {
}
