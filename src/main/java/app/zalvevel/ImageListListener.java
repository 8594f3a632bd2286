package app.zalvevel;

/**
 * Listener of an ImageListView: the trimmer that owns the list (ZalveVelNewDataListener).
 */
public interface ImageListListener {
}
