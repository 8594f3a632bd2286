/*
 * Holds the two cache levels: a primary BitmapCache and a secondary SizedBitmapCache.
 */
package app.core;

public final class CacheLayers {
    public final BitmapCache primary;
    public final SizedBitmapCache secondary;

    public CacheLayers(BitmapCache primary, SizedBitmapCache secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
