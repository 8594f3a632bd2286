/*
 * Circular magnifier image view. It clips drawing to a circle of a fixed density-scaled size,
 * draws an overlay bitmap, then a preview bitmap shifted by a focus point, and finally a stroked
 * border circle. The preview and focus point are shared state set from outside and read on each
 * draw.
 */
package com.galdafen.droid.minovan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MagnifierView extends AppCompatImageView {
    public final Paint borderPaint;
    public PointF focusPoint;
    public final Matrix matrix;
    public final float magnifierSize;
    public final Bitmap overlayBitmap;
    public Bitmap preview;

    public MagnifierView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        float f = getResources().getDisplayMetrics().density;
        // Diameter of 150 density-independent pixels, for example 300 pixels at density 2.
        this.magnifierSize = 150.0f * f;
        this.matrix = new Matrix();
        this.focusPoint = new PointF();
        // Flag 1 turns on anti-aliasing for the border.
        this.borderPaint = new Paint(1);
        this.overlayBitmap = BitmapFactory.decodeResource(getResources(), 2131230885);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // Border width of 5 density-independent pixels, 10 pixels at density 2.
        this.borderPaint.setStrokeWidth(5.0f * f);
        this.borderPaint.setColor(-1);
    }

    private Path getPath() {
        Path path = new Path();
        float f = this.magnifierSize;
        // The circle is inscribed in a square of the magnifier size anchored at the view's
        // top-left corner.
        path.addCircle(f / 2.0f, f / 2.0f, f / 2.0f, Path.Direction.CW);
        return path;
    }

    public Rect getBoundingBox() {
        Rect rect = new Rect();
        // Fills the rectangle with the view's hit area in its parent's coordinates.
        getHitRect(rect);
        return rect;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The view's own image is drawn before the clip is set, so that image is not cut to the
        // circle.
        super.onDraw(canvas);
        canvas.clipPath(getPath());
        canvas.drawBitmap(this.overlayBitmap, 0.0f, 0.0f, null);
        if (this.preview != null) {
            canvas.save();
            // Shift the preview by the focus point for drawing, then undo the shift.
            this.matrix.postTranslate(this.focusPoint.x, this.focusPoint.y);
            canvas.drawBitmap(this.preview, this.matrix, null);
            // Reversing the translation leaves the shared matrix as it was, so shifts do not pile
            // up across draws.
            this.matrix.postTranslate(-this.focusPoint.x, -this.focusPoint.y);
        }
        float f = this.magnifierSize;
        // The border is drawn after the content so it sits on top of the preview's edge.
        canvas.drawCircle(f / 2.0f, f / 2.0f, f / 2.0f, this.borderPaint);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Uses the spec sizes exactly, ignoring the measure mode and the image's own size.
        setMeasuredDimension(MeasureSpec.getSize(i), MeasureSpec.getSize(i2));
    }

    public void setPreview(Bitmap bitmap) {
        // Only stores the bitmap; it appears on the next draw.
        this.preview = bitmap;
    }
}
