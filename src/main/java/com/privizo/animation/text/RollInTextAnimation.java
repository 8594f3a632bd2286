/*
 * Fades and rotates the text each frame. renderFrame applies the Props alpha to the shared paint
 * and draws the stroke outline, then the fill. Both are offset to the first line's bounds and
 * rotated about the canvas center, and alpha is reset afterwards.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.privizo.animation.Props;

import java.util.List;

class RollInTextAnimation extends TextAnimation {
    /**
     * The target view is only stored and passed on to clones.
     */
    private final View target;

    public RollInTextAnimation(List<Props> list, View target) {
        super(list);
        this.target = target;
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new RollInTextAnimation(mPropsList, target);
    }

    @Override
    public void drawFrame(Canvas canvas, Props props) {
        Rect rect = new Rect();
        mTextView.getLineBounds(0, rect);
        canvas.translate(rect.left, rect.top);
        canvas.rotate(props.getRotate(), canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        if (isDrawing3dEnabled()) {
            drawExtrusion(canvas);
        }
        this.getLayout().draw(canvas);
    }

    @Override
    public void renderFrame(Canvas canvas) {
        Props props = mPropsList.get(index);
        Paint paint = mPaint;
        paint.setAlpha(props.getAlpha());
        drawStrokeTextFrame(canvas, props);
        drawFrame(canvas, props);
        // Restores full opacity so other users of the shared paint are not left faded.
        paint.setAlpha(255);
    }
}
