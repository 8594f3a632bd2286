/*
 * Scales text about the canvas centre by the current frame's scaleX and scaleY, then draws the
 * outline and the fill, adding the 3D extrusion when enabled.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.privizo.animation.Props;

import java.util.List;

class ZoomInTextAnimation extends TextAnimation {

    public ZoomInTextAnimation(List<Props> targetList) {
        super(targetList);
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new ZoomInTextAnimation(mPropsList);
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


    @Override
    public void renderFrame(Canvas canvas) {
        final Props current = mPropsList.get(index);
        // The pivot keeps the centre fixed, e.g. scale 0.5 on a 1000x600 canvas shrinks the text
        // toward (500, 300).
        canvas.scale(current.getScaleX(), current.getScaleY(), canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        drawStrokeTextFrame(canvas, current);
        drawFrame(canvas, current);
    }
}
