/*
 * Stand-in for the image cropper library's CropImageView (com.edmodo.cropper), which no registry
 * serves: only the members the video preview's PlayerView calls. It shows its image and a crop
 * rectangle over it that a drag moves (inside) or resizes (near a corner), optionally held to a
 * fixed aspect ratio, and reports the rectangle in the original image's pixels.
 */
package com.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /** Guidelines: 0 never shown, 1 shown while touched, 2 always shown. */
    private int guidelines = 1;
    private boolean fixedAspectRatio;
    private int aspectX = 1;
    private int aspectY = 1;
    private Size originalImageSize = new Size(1, 1);
    /** The crop rectangle in view pixels. */
    private final RectF cropRect = new RectF();
    private final Paint borderPaint = new Paint();
    private final Paint guidePaint = new Paint();
    private boolean touching;
    private int corner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        // Only ImageView's attributes are read from the layout; the cropper's own guideline and
        // aspect-ratio attributes, which the library's view reads, take no effect and must be set
        // in code.
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(3f);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0xAAFFFFFF);
        guidePaint.setStrokeWidth(1f);
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        resetCropRect();
    }

    /** The aspect ratio (x:y) the crop rectangle keeps while the ratio is fixed. */
    public void setSize(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        resetCropRect();
    }

    public void setOriginalImageSize(Size size) {
        this.originalImageSize = size;
    }

    public Size getOriginalImageSize() {
        return originalImageSize;
    }

    /** The crop rectangle in the original image's pixels (a new RectF each call). */
    public RectF getOriginalCropArea() {
        RectF b = imageBounds();
        float sx = b.width() == 0 ? 1f : originalImageSize.getWidth() / b.width();
        float sy = b.height() == 0 ? 1f : originalImageSize.getHeight() / b.height();
        return new RectF((cropRect.left - b.left) * sx, (cropRect.top - b.top) * sy,
                (cropRect.right - b.left) * sx, (cropRect.bottom - b.top) * sy);
    }

    /** Where the image shows in the view (the whole view while there is none). */
    private RectF imageBounds() {
        RectF b = new RectF(0f, 0f, getWidth(), getHeight());
        if (getDrawable() != null) {
            b.set(0f, 0f, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
            getImageMatrix().mapRect(b);
            b.offset(getPaddingLeft(), getPaddingTop());
        }
        return b;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            resetCropRect();
        }
    }

    @Override
    public void setImageBitmap(android.graphics.Bitmap bm) {
        super.setImageBitmap(bm);
        // The image matrix follows on the next layout, where the rectangle is reset to the image.
        requestLayout();
        post(this::resetCropRect);
    }

    /** The largest rectangle of the ratio (or the whole view when free), centred. */
    private void resetCropRect() {
        RectF b = imageBounds();
        if (fixedAspectRatio && b.width() > 0 && b.height() > 0) {
            float ratio = aspectX / (float) aspectY;
            float cw = Math.min(b.width(), b.height() * ratio);
            float ch = cw / ratio;
            cropRect.set(b.centerX() - cw / 2f, b.centerY() - ch / 2f, b.centerX() + cw / 2f, b.centerY() + ch / 2f);
        } else {
            cropRect.set(b);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                corner = nearCorner(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (corner >= 0) {
                    resizeTo(x, y);
                } else if (cropRect.contains(lastX, lastY)) {
                    RectF b = imageBounds();
                    float dx = Math.max(b.left - cropRect.left, Math.min(b.right - cropRect.right, x - lastX));
                    float dy = Math.max(b.top - cropRect.top, Math.min(b.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                corner = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, or -1 when no corner is near. */
    private int nearCorner(float x, float y) {
        float reach = 24f * getResources().getDisplayMetrics().density;
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(corners[i][0] - x) <= reach && Math.abs(corners[i][1] - y) <= reach) {
                return i;
            }
        }
        return -1;
    }

    /** Moves the held corner to (x, y), keeping the opposite corner, the view's bounds and the ratio. */
    private void resizeTo(float x, float y) {
        float min = 32f * getResources().getDisplayMetrics().density;
        boolean left = corner == 0 || corner == 3;
        boolean top = corner == 0 || corner == 1;
        float ax = left ? cropRect.right : cropRect.left;
        float ay = top ? cropRect.bottom : cropRect.top;
        RectF b = imageBounds();
        float maxW = left ? ax - b.left : b.right - ax;
        float maxH = top ? ay - b.top : b.bottom - ay;
        float w = Math.min(maxW, Math.max(min, Math.abs(ax - x)));
        float h = Math.min(maxH, Math.max(min, Math.abs(ay - y)));
        if (fixedAspectRatio) {
            float ratio = aspectX / (float) aspectY;
            w = Math.min(Math.min(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        }
        cropRect.set(left ? ax - w : ax, top ? ay - h : ay, left ? ax : ax + w, top ? ay : ay + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(cropRect, borderPaint);
        if (guidelines == 2 || (guidelines == 1 && touching)) {
            float w = cropRect.width() / 3f;
            float h = cropRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(cropRect.left + w * i, cropRect.top, cropRect.left + w * i, cropRect.bottom, guidePaint);
                canvas.drawLine(cropRect.left, cropRect.top + h * i, cropRect.right, cropRect.top + h * i, guidePaint);
            }
        }
    }
}
