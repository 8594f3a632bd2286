/*
 * Stand-in for the crop library's (a uCrop fork, which no registry serves) transform image view:
 * it loads the picture from a Uri and shows it through one image matrix that turns, scales, moves
 * and mirrors it, telling its listener the angle and scale after each change.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        void onRotate(float currentAngle);

        void onScale(float currentScale);

        void onLoadComplete();

        void onLoadFailure(Exception e);
    }

    protected final Matrix currentImageMatrix = new Matrix();
    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;
    protected Uri outputUri;
    private final float[] values = new float[9];

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        this.transformImageListener = listener;
    }

    /** Reads the picture; the crop will be written to output. */
    public void setImageUri(Uri input, Uri output) {
        outputUri = output;
        // The picture is decoded here on the calling thread at full size, with no EXIF orientation
        // applied; the library loads it in the background, scaled down to a size limit and turned
        // by its EXIF orientation.
        try (InputStream in = getContext().getContentResolver().openInputStream(input)) {
            bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not a picture: " + input);
            }
        } catch (Exception e) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(e);
            }
            return;
        }
        setImageBitmap(bitmap);
        if (getWidth() > 0) {
            onImageLaidOut();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && bitmap != null) {
            onImageLaidOut();
        }
    }

    /** Places the picture once the view has its size. */
    protected void onImageLaidOut() {
        if (transformImageListener != null) {
            transformImageListener.onLoadComplete();
        }
    }

    public Matrix getCurrentImageMatrix() {
        return currentImageMatrix;
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        currentImageMatrix.set(matrix);
    }

    public float getCurrentAngle() {
        return (float) getCurrentAngleWithPrecision();
    }

    public double getCurrentAngleWithPrecision() {
        return getMatrixAngleWithPrecision(currentImageMatrix);
    }

    /** The turn of a matrix in degrees, -180 to 180. */
    public double getMatrixAngleWithPrecision(Matrix matrix) {
        matrix.getValues(values);
        return -Math.toDegrees(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]));
    }

    public float getCurrentScale() {
        currentImageMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    public void postRotate(float deltaAngle, float px, float py) {
        currentImageMatrix.postRotate(deltaAngle, px, py);
        setImageMatrix(currentImageMatrix);
        if (transformImageListener != null) {
            transformImageListener.onRotate(getCurrentAngle());
        }
    }

    public void postScale(float sx, float sy, float px, float py) {
        currentImageMatrix.postScale(sx, sy, px, py);
        setImageMatrix(currentImageMatrix);
        if (transformImageListener != null) {
            transformImageListener.onScale(getCurrentScale());
        }
    }

    public void postTranslate(float dx, float dy) {
        currentImageMatrix.postTranslate(dx, dy);
        setImageMatrix(currentImageMatrix);
    }
}
