/*
 * Its type lets BlurViewHelper.drawBlur recognize its capture canvas and skip drawing.
 */
package blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 使用 Bitmap 初始化的画布
 */
public final class BitmapCanvas extends Canvas {

    public BitmapCanvas(Bitmap bitmap) {
        super(bitmap);
    }
}
