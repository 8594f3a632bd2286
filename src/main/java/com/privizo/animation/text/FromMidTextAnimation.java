/*
 * Hides the text from both sides inward as a frame's translate X rises, by cutting two edge bands
 * out of the canvas clip before drawing the layout. renderFrame applies a uniform scale and the
 * alpha, then draws the stroke pass. drawFrame then clips and draws the fill.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Size;

import com.privizo.animation.Props;

import java.util.List;

/**
 * FromMid light weight
 */
class FromMidTextAnimation extends TextAnimation {

    private final RectF leftRect;
    private final RectF rightRect;

    public FromMidTextAnimation(List<Props> propsList) {
        super(propsList);

        leftRect = new RectF();
        rightRect = new RectF();
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new FromMidTextAnimation(mPropsList);
    }

    @Override
    public void drawFrame(Canvas canvas, Props props) {

        final Size size = getSizeOfTextArea();

        // Adds 20 pixels so the clip bands reach slightly past the text height.
        final int sizeY = size.getHeight() + 20;

        canvas.translate(0.0f, (canvas.getHeight() - sizeY) / 2.0f);

        float leftPadding = 0.0f;
        float rightPadding = leftPadding + size.getWidth() * 1.5f;
        final float xOffset = (canvas.getWidth() - (rightPadding - leftPadding)) / 2.0f;
        float halfRightPadding = rightPadding / 2.0f;

        canvas.translate(xOffset, 0.0f); //focus view

        // For text 200 wide, the band spans 300 and its half is 150. Translate X 0.5 hides 0–75
        // and 225–300, and translate X 1 hides the whole band.
        leftRect.set(0.0f, 0.0f, halfRightPadding * props.getTranslateX(), sizeY);
        rightRect.set(rightPadding - halfRightPadding * props.getTranslateX(), 0.0f, rightPadding, sizeY);

        //Clipping
        canvas.clipRect(leftRect, Region.Op.DIFFERENCE);

        canvas.clipRect(rightRect, Region.Op.DIFFERENCE);

        // The clip stays fixed in device space, so undoing the horizontal shift keeps the bands
        // centered while the layout draws from x = 0.
        canvas.translate(-xOffset, 0.0f); //resume view

        if (isDrawing3dEnabled())
            drawExtrusion(canvas);

        getLayout().draw(canvas);

        canvas.translate(0.0f, -(canvas.getHeight() - sizeY) / 2.0f);
    }

    @Override
    public void renderFrame(Canvas canvas) {

        Props props = mPropsList.get(index);

        canvas.scale(props.getScaleX(), props.getScaleX(), canvas.getWidth() / 2.0f, canvas.getHeight() / 2.0f);

        mPaint.setAlpha(props.getAlpha());

        drawStrokeTextFrame(canvas, props);

        drawFrame(canvas, props);

    }
}
