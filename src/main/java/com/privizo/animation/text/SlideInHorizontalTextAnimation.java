/*
 * Slides text horizontally through a clipped window centered on the canvas. The text is offset by
 * Props translateX times the window width, then the stroke outline and fill are drawn.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Size;

import com.privizo.animation.Props;

import java.util.List;

class SlideInHorizontalTextAnimation extends TextAnimation {
    private final RectF boundary;

    public SlideInHorizontalTextAnimation(List<Props> list) {
        super(list);
        this.boundary = new RectF();
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new SlideInHorizontalTextAnimation(mPropsList);
    }

    @Override
    public void drawFrame(Canvas canvas, Props props) {
        Size sizeOfTextArea = this.getSizeOfTextArea();
        int width = sizeOfTextArea.getWidth();
        int totalHeight = sizeOfTextArea.getHeight() + 20;
        canvas.translate(0, (canvas.getHeight() - totalHeight) / 2f);
        float w = width + 0f;
        // The window is 1.45 times the text width and 20px taller than the text. For example,
        // 200px text gives w 290, and translateX -1 shifts the text 290px left, fully outside the
        // window.
        w = w * 1.45f;
        canvas.translate((canvas.getWidth() - w) / 2f, 0);
        boundary.set(0, 0, w, totalHeight);
        canvas.clipRect(boundary);
        // The shift back leaves only the clip centered; the layout itself still draws from the
        // canvas's left edge.
        canvas.translate(-((canvas.getWidth() - w) / 2f), 0);
        canvas.translate(props.getTranslateX() * w, 0);
        if (isDrawing3dEnabled()) {
            drawExtrusion(canvas);
        }
        this.getLayout().draw(canvas);
    }

    @Override
    public void renderFrame(Canvas canvas) {
        Props props = mPropsList.get(index);
        drawStrokeTextFrame(canvas, props);
        drawFrame(canvas, props);
    }
}
