package com.galdafen.droid.minovan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows an image cut to a shape: the image is drawn, then the mask bitmap over it with the
 * transfer mode (DST_IN keeps the image only where the mask is opaque). Without a transfer mode
 * the mask is drawn plainly over the image, as a preview of the shape. The view takes the image's
 * proportions, as large as its room allows.
 */
public class ShapeView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();
    private Bitmap image;
    private Bitmap mask;

    public ShapeView(Context context) {
        this(context, null);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Everything is drawn in software, including the layer the mask is applied in.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.image = bitmap;
        // The measured size depends on the image's proportions, so a new image needs a layout; the
        // mask changes no size and only redraws.
        requestLayout();
        invalidate();
    }

    public void setMask(Bitmap bitmap) {
        this.mask = bitmap;
        invalidate();
    }

    public void setPorterDuffXferMode(PorterDuff.Mode mode) {
        // Null drops the transfer mode, so the mask is drawn over the image as a shape preview.
        maskPaint.setXfermode(mode == null ? null : new PorterDuffXfermode(mode));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (image == null) return;
        // Keeps the image's proportions within the room given, e.g. 600x400 in 300x300 gives
        // 300x200.
        float scale = Math.min(getMeasuredWidth() / (float) image.getWidth(), getMeasuredHeight() / (float) image.getHeight());
        setMeasuredDimension(Math.round(image.getWidth() * scale), Math.round(image.getHeight() * scale));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        // The mask is composited inside this offscreen layer, so DST_IN cuts only the image, not
        // what lies behind the view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        if (image != null) canvas.drawBitmap(image, null, bounds, paint);
        if (mask != null) canvas.drawBitmap(mask, null, bounds, maskPaint);
        canvas.restoreToCount(layer);
    }
}
