/*
 * Rotates the text in 3D about the canvas center on one chosen axis using a Camera. The camera
 * keeps its rotation between frames, so renderFrame feeds it only the change from the previous
 * frame's rotateY. It then writes the camera's matrix, recentred on the canvas, onto the canvas
 * before drawing the stroke outline and fill offset to the first line's bounds.
 */
package com.privizo.animation.text;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;
import android.view.animation.BounceInterpolator;

import com.privizo.animation.Props;

import java.util.List;

class RotateTextAnimation extends TextAnimation {
    private final AXIS axis;
    /**
     * Last rotateY applied to the camera; each new instance starts at 0 with a new camera, so
     * clones begin unrotated.
     */
    float prevRotation = 0;
    protected Camera mCamera;

    private RotateTextAnimation(List<Props> list, AXIS axis) {
        super(list);
        mCamera = new Camera();
        this.axis = axis;
    }

    public static RotateTextAnimation getInstance(List<Props> list, AXIS axis) {
        return new RotateTextAnimation(list, axis);
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new RotateTextAnimation(mPropsList, axis);
    }

    @Override
    public void drawFrame(Canvas canvas, Props props) {
        Rect rect = new Rect();
        mTextView.getLineBounds(0, rect);
        canvas.translate(rect.left, rect.top);
        if (isDrawing3dEnabled()) {
            drawExtrusion(canvas);
        }
        this.getLayout().draw(canvas);
    }

    @Override
    public void renderFrame(Canvas canvas) {
        Props props = mPropsList.get(index);
        Size rect = getSizeOfTextArea();
        float textHeight = Math.max(rect.getHeight(), rect.getWidth());
        float density = mTextView.getContext().getResources().getDisplayMetrics().density;

        if (axis == AXIS.X) {
            // Only the delta is applied: going from 30 to 45 degrees rotates the camera by 15,
            // leaving it at 45 in total.
            mCamera.rotateX(props.getRotateY() - prevRotation);
        } else if (axis == AXIS.Y) {
            mCamera.rotateY(props.getRotateY() - prevRotation);
        } else if (axis == AXIS.Z) {
            mCamera.rotateZ(props.getRotateY() - prevRotation);
        }
        prevRotation = props.getRotateY();
        mCamera.applyToCanvas(canvas);

        Matrix matrix = mTextView.getMatrix();
        mCamera.getMatrix(matrix);
        // The pre- and post-translation move the rotation pivot from the origin to the canvas
        // center.
        matrix.preTranslate(-canvas.getWidth() / 2f, -canvas.getHeight() / 2f);
        matrix.postTranslate(canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        BounceInterpolator bounceInterpolator = new BounceInterpolator();
        // translateY is treated as the time input for the bounce curve.
        float s = bounceInterpolator.getInterpolation(props.getTranslateY());
        matrix.preScale(getScale(1, s), getScale(1, s), canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        canvas.setMatrix(matrix);
        drawStrokeTextFrame(canvas, props);
        drawFrame(canvas, props);
    }

    /**
     * Maps t in 0..1 to a V shape: 1 at t 0, falling linearly to start at t 0.5, then back to 1 at
     * t 1. With start 0.5, t 0.25 gives 0.75.
     */
    public float getScale(float start, float t) {
        if (t > 0.5) {
            return start + (1 - start) * (t - 0.5f) * 2;
        } else {
            return 1 - (1 - start) * (2 * t);
        }
    }

    public enum AXIS {
        X, Y, Z
    }
}
