/*
 * Bitmap with its extras and byte size; CacheAdapter weighs the entry by that size.
 */
package app.core;

import android.graphics.Bitmap;

import java.util.Map;

public final class SizedBitmapEntry {
    public final Bitmap bitmap;
    public final Map extras;
    public final int byteSize;

    public SizedBitmapEntry(Bitmap bitmap, Map extras, int byteSize) {
        this.bitmap = bitmap;
        this.extras = extras;
        this.byteSize = byteSize;
    }
}
