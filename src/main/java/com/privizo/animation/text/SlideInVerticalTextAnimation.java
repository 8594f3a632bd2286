/*
 * Slides text vertically through a full-width band centered on the canvas, 20px taller than the
 * text. The text is offset by Props translateY times the band height, and the Props alpha is set
 * on the paint before drawing.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Size;

import com.privizo.animation.Props;

import java.util.List;

class SlideInVerticalTextAnimation extends TextAnimation {
    private final RectF boundary;

    public SlideInVerticalTextAnimation(List<Props> list) {
        super(list);
        this.boundary = new RectF();
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new SlideInVerticalTextAnimation(mPropsList);
    }

    @Override
    public void drawFrame(Canvas canvas, Props props) {
        Size sizeOfTextArea = this.getSizeOfTextArea();
        int totalHeight = sizeOfTextArea.getHeight() + 20;
        canvas.translate(0, (canvas.getHeight() - totalHeight) / 2f);
        // With w equal to the canvas width, the horizontal translations around the clip are both
        // zero.
        float w = canvas.getWidth() + 0f;
        canvas.translate((canvas.getWidth() - w) / 2f, 0);
        this.boundary.set(0, 0, w, totalHeight);
        canvas.clipRect(this.boundary);
        canvas.translate(-((canvas.getWidth() - w) / 2f), 0);
        // For example, 80px text makes a 100px band: translateY 1 moves the text 100px down,
        // entirely below the clip, and 0 shows it in place.
        canvas.translate(0, props.getTranslateY() * totalHeight);
        if (isDrawing3dEnabled()) {
            drawExtrusion(canvas);
        }
        this.getLayout().draw(canvas);
    }

    @Override
    public void renderFrame(Canvas canvas) {
        Props props = mPropsList.get(index);
        mPaint.setAlpha(props.getAlpha());
        this.drawStrokeTextFrame(canvas, props);
        this.drawFrame(canvas, props);
    }
}
