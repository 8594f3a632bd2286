/*
 * Tilts text about its horizontal axis by the current frame's rotateX with a 3D Camera, pivoting
 * at the canvas centre, then draws the outline and the fill through the base class helpers.
 */
package com.privizo.animation.text;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.privizo.animation.Props;

import java.util.List;

class StandUpTextAnimation extends TextAnimation {

    public StandUpTextAnimation(List<Props> targetList) {
        super(targetList);
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new StandUpTextAnimation(mPropsList);
    }

    @Override
    public void drawFrame(Canvas canvas, Props target) {
        Rect textAreaRect = new Rect();
        mTextView.getLineBounds(0, textAreaRect);
        canvas.translate(textAreaRect.left, textAreaRect.top);

        if (isDrawing3dEnabled()) {
            drawExtrusion(canvas);
        }

        getLayout().draw(canvas);
    }

    protected Camera mCamera = new Camera();

    @Override
    public void renderFrame(Canvas canvas) {
        final Props current = mPropsList.get(index);
        // save and restore around the setup keep rotations from piling up across frames.
        mCamera.save();

        // The camera moves back in proportion to the larger canvas side over density, e.g.
        // 1080x1920 at density 3 gives -1920*5/3 = -3200.
        float depth = -Math.max(canvas.getHeight(), canvas.getWidth()) * 5 / mTextView.getContext()
                .getResources().getDisplayMetrics().density;
        mCamera.setLocation(0, 0, depth);
        mCamera.rotateX(current.getRotateX());
        Matrix matrix = mTextView.getMatrix();
        // The camera's projection overwrites the contents of the matrix obtained from the view.
        mCamera.getMatrix(matrix);
        // Moving the origin to the centre before projecting and back afterward makes the tilt
        // pivot on the canvas centre, not its top-left corner.
        matrix.preTranslate(-canvas.getWidth() / 2f, -canvas.getHeight() / 2f);
        matrix.postTranslate(canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        canvas.concat(matrix);
        mCamera.restore();

        drawStrokeTextFrame(canvas, current);
        drawFrame(canvas, current);
    }
}
