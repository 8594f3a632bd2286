/*
 * Supplies the bitmap for a given frame index to the playback loop.
 */
package app.imageseq;

import android.graphics.Bitmap;

public interface FrameProvider {

    Bitmap getFrame(int index);
}
