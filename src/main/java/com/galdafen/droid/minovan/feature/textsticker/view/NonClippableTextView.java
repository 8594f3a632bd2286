/*
 * Draws the text into an offscreen ARGB_8888 bitmap and then copies that bitmap onto the view's
 * canvas, rather than drawing straight onto the view. onSizeChanged creates the bitmap and its
 * BitmapCanvas, so onDraw depends on a size change having run first.
 */
package com.galdafen.droid.minovan.feature.textsticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import blur.BitmapCanvas;

public class NonClippableTextView extends AppCompatTextView {
    public Bitmap b;
    public BitmapCanvas canvas;

    public NonClippableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas c2) {
        // The bitmap is reused across frames, so it is cleared to fully transparent first; without
        // this, text from the previous draw would stay under the new text.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        super.onDraw(canvas);

        c2.drawBitmap(b, 0, 0, null);
    }

    @Override
    public final void onSizeChanged(int w, int h, int w2, int h2) {
        if (w != w2 || h != h2) {
            this.b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.canvas = new BitmapCanvas(b);
        }
        super.onSizeChanged(w, h, w2, h2);
    }
}
