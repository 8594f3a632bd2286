/*
 * Contract for a bitmap cache keyed by CacheKey that trims by level.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;

public interface BitmapCache {
    CacheValue get(CacheKey key);

    void trimMemory(int level);

    void put(CacheKey key, Bitmap bitmap, Map extras);
}
