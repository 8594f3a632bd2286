/*
 * Iteration contract that yields Android Bitmap objects through hasNext and next.
 */
package app.animation2;

import android.graphics.Bitmap;

public interface BitmapIterator {
    boolean hasNext();

    Bitmap next();
}
