package app.imagecache;

/**
 * Holds one static ImageLoaderInstance slot, which stays null until something assigns it.
 */
public final class CacheHolder {
    public static final CacheHolder INSTANCE = new CacheHolder();

    public static ImageLoaderInstance cache;
}
