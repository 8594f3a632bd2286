/*
 * Stretches text by the current Props scaleY, applied both to the canvas about its center and to
 * the paint's text size. It then draws the stroke outline and the fill at the first line's
 * position.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.privizo.animation.Props;

import java.util.List;

class RubberBandTextAnimation extends TextAnimation {
    public RubberBandTextAnimation(List<Props> list) {
        super(list);
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new RubberBandTextAnimation(mPropsList);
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
        float currentTextSize = mPaint.getTextSize();
        float max = Math.max(props.getScaleX(), props.getScaleY());
        float scaleY = props.getScaleY();
        mPaint.setTextSize(currentTextSize * scaleY);
        canvas.scale(scaleY, scaleY, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        drawStrokeTextFrame(canvas, props);
        drawFrame(canvas, props);
        // The original text size is restored so the scaling does not compound across frames; for
        // example, 40 becomes 48 at scale 1.2 and returns to 40.
        mPaint.setTextSize(currentTextSize);
    }
}
