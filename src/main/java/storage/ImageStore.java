package storage;

import android.graphics.Bitmap;

/**
 * The one bitmap that the screens hand on to each other: the magic screen's mask result, freed by
 * BaseActivity once a crop screen has been launched.
 */
public final class ImageStore {
    private static ImageStore instance;

    /**
     * Holds at most one bitmap; a new hand-off replaces the last.
     */
    public Bitmap bitmap;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized ImageStore getInstance() {
        if (instance == null) {
            instance = new ImageStore();
        }
        return instance;
    }
}
