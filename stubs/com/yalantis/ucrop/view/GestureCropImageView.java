/*
 * Stand-in for the crop library's (a uCrop fork, which no registry serves) gesture crop view: a
 * crop frame of a target aspect ratio in the middle of the view, the picture under it moved by a
 * drag, scaled by a pinch, turned and mirrored by its callers, and kept covering the frame. The
 * crop writes the framed part, in the picture's own pixels, to the output Uri off the main thread.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.task.BitmapSaveTask;
import com.yalantis.ucrop.util.FlipDirection;

public class GestureCropImageView extends TransformImageView {
    private final RectF cropRect = new RectF();
    /** Width over height of the frame; 0 takes the picture's own. */
    private float targetAspectRatio;
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(0xFFFFFFFF);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // A pinch scales without limit in this stub; the library's crop view keeps the
                // scale between a minimum and a maximum.
                postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public RectF getCropRect() {
        return cropRect;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio == 0 && bitmap != null ? (float) bitmap.getWidth() / bitmap.getHeight() : targetAspectRatio;
    }

    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (bitmap != null && getWidth() > 0) {
            placeCropRect();
        }
    }

    /** The frame fills the view less a margin, at the target ratio; the picture fits it. */
    @Override
    protected void onImageLaidOut() {
        placeCropRect();
        Matrix matrix = new Matrix();
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2f, cropRect.centerY() - bitmap.getHeight() * scale / 2f);
        setImageMatrix(matrix);
        super.onImageLaidOut();
    }

    private void placeCropRect() {
        float margin = getWidth() / 16f;
        float width = getWidth() - 2 * margin;
        float height = getHeight() - 2 * margin;
        float ratio = getTargetAspectRatio();
        if (width / height > ratio) {
            width = height * ratio;
        } else {
            height = width / ratio;
        }
        cropRect.set((getWidth() - width) / 2f, (getHeight() - height) / 2f, (getWidth() + width) / 2f, (getHeight() + height) / 2f);
        setImageToWrapCropBounds();
        invalidate();
    }

    /** Turns the picture about the frame's centre. */
    public void postRotate(float deltaAngle) {
        postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY());
    }

    public void flip(FlipDirection direction) {
        if (direction == FlipDirection.HORIZONTAL) {
            postScale(-1f, 1f, cropRect.centerX(), cropRect.centerY());
        } else {
            postScale(1f, -1f, cropRect.centerX(), cropRect.centerY());
        }
    }

    /** Scales the picture up, then moves it, until it covers the whole frame. */
    public void setImageToWrapCropBounds() {
        // The picture jumps into place at once here, where the library animates this fit by
        // default.
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF box = frameInPicture();
        float factor = Math.max(box.width() / bitmap.getWidth(), box.height() / bitmap.getHeight());
        if (factor > 1f) {
            postScale(factor, factor, cropRect.centerX(), cropRect.centerY());
            box = frameInPicture();
        }
        float[] shift = {0f, 0f};
        if (box.left < 0) shift[0] = -box.left;
        else if (box.right > bitmap.getWidth()) shift[0] = bitmap.getWidth() - box.right;
        if (box.top < 0) shift[1] = -box.top;
        else if (box.bottom > bitmap.getHeight()) shift[1] = bitmap.getHeight() - box.bottom;
        // The frame must land shift further into the picture: the picture moves the other way.
        currentImageMatrix.mapVectors(shift);
        postTranslate(-shift[0], -shift[1]);
    }

    /** The bounds of the frame's corners in the picture's pixels. */
    private RectF frameInPicture() {
        Matrix inverse = new Matrix();
        currentImageMatrix.invert(inverse);
        float[] corners = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        inverse.mapPoints(corners);
        RectF box = new RectF(corners[0], corners[1], corners[0], corners[1]);
        for (int i = 2; i < corners.length; i += 2) {
            box.union(corners[i], corners[i + 1]);
        }
        return box;
    }

    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback, BitmapSaveTask saveTask) {
        setImageToWrapCropBounds();
        float scale = getCurrentScale();
        RectF box = frameInPicture();
        Matrix toOutput = new Matrix(currentImageMatrix);
        toOutput.postTranslate(-cropRect.left, -cropRect.top);
        toOutput.postScale(1f / scale, 1f / scale);
        int width = Math.max(1, Math.round(cropRect.width() / scale));
        int height = Math.max(1, Math.round(cropRect.height() / scale));
        Bitmap source = bitmap;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(out).drawBitmap(source, toOutput, new Paint(Paint.FILTER_BITMAP_FLAG));
                saveTask.save(out, format, quality, outputUri);
                main.post(() -> callback.onBitmapCropped(outputUri, Math.round(box.left), Math.round(box.top), width, height));
            } catch (Exception e) {
                main.post(() -> callback.onCropFailure(e));
            }
        }).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a one-finger drag and a pinch move the picture in this stub; the library's view
        // also turns it with a two-finger twist and zooms in steps on a double tap.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    postTranslate(event.getX() - lastX, event.getY() - lastY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageToWrapCropBounds();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropRect.isEmpty()) {
            return;
        }
        // The dimmed outside and the frame line are drawn by this view itself, where the library
        // draws them in a separate overlay view.
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        canvas.drawRect(cropRect, framePaint);
    }
}
