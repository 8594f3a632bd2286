/*
 * Reveals the text through a clip edge tilted 45 degrees. Its renderFrame applies the same scale,
 * alpha and stroke steps as the parent's, but drawFrame is overridden to use a diagonal clip.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;

import com.privizo.animation.Props;

import java.util.List;

class FromCornerTextAnimation extends FromMidTextAnimation {

    private final RectF boundary;

    public FromCornerTextAnimation(List<Props> propsList) {
        super(propsList);

        boundary = new RectF();
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new FromCornerTextAnimation(mPropsList);
    }

    @Override
    public void drawFrame(Canvas canvas, Props props) {

        final int size = getSizeOfTextArea().getHeight();

        // Rotating before clipRect and rotating back afterwards leaves a clip whose edge runs
        // diagonally across the canvas.
        canvas.rotate(-45, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
        //Clipping
        boundary.set(0.0f, 0.0f, canvas.getWidth() * (1.0f - props.getTranslateX()), canvas.getHeight());

        canvas.clipRect(boundary, Region.Op.INTERSECT);
        canvas.rotate(45, canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);
        canvas.translate(0.0f, (canvas.getHeight() - size) / 2.0f); //center vertical

        if (isDrawing3dEnabled())
            drawExtrusion(canvas);



        getLayout().draw(canvas);

        canvas.translate(0.0f, -(canvas.getHeight() - size) / 2.0f);
    }

    @Override
    public void renderFrame(Canvas canvas) {

        Props props = mPropsList.get(index);

        // Scale X is applied to both axes, so scale Y is ignored.
        canvas.scale(props.getScaleX(), props.getScaleX(), canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);

        mPaint.setAlpha(props.getAlpha());

        drawStrokeTextFrame(canvas, props);

        drawFrame(canvas, props);

    }
}
