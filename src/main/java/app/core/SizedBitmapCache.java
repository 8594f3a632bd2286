/*
 * Bitmap cache contract whose put also takes each entry's size in bytes.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;

public interface SizedBitmapCache {
    CacheValue get(CacheKey key);

    void put(CacheKey key, Bitmap bitmap, Map extras, int byteSize);

    void trimMemory(int level);
}
