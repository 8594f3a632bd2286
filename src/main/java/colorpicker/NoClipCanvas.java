package colorpicker;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A canvas over a bitmap that keeps drawing to the full bitmap even after a clip rectangle is
 * requested. Only the float clipRect overload is overridden, so other clip calls still restrict
 * drawing.
 */
public final class NoClipCanvas extends Canvas {
    // Ignores clipping: every clip request succeeds without restricting the drawing area
    @Override
    public final boolean clipRect(float left, float top, float right, float bottom) {
        return true;
    }


    public NoClipCanvas(Bitmap bitmap) {
        super(bitmap);
    }
}
