/*
 * Fills text with a seven-color diagonal gradient that scrolls a little further every frame,
 * independent of any Props list. The gradient is built once in init, which must run before
 * renderFrame. Each frame advances the gradient's local matrix, draws the stroke outline without a
 * shader and the fill with it, then clears the shader.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Shader;

import com.privizo.DisplayUtils;
import com.privizo.animation.Props;
import com.privizo.animation.view.BorderedTextView;

public class RainBowTextAnimation extends TextAnimation {
    private Matrix mMatrix;
    private final int[] colors = new int[]{0xFFFF2B22, 0xFFFF7F22, 0xFFEDFF22, 0xFF22FF22, 0xFF22F4FF, 0xFF2239FF, 0xFF5400F7};
    private final float colorSpeed = DisplayUtils.dp2Px(5);
    /**
     * Width in pixels of one gradient run; MIRROR tiling reflects it beyond that width, so colors
     * flow back and forth rather than jumping.
     */
    private final float colorSpace = DisplayUtils.dp2Px(150);
    private LinearGradient mLinearGradient;
    private float mTranslate;

    @Override
    public ITextAnimation cloneAnim() {
        return new RainBowTextAnimation();
    }

    @Override
    public void drawFrame(Canvas canvas, Props props) {
        if (isDrawing3dEnabled()) {
            Shader shader = mPaint.getShader();
            mPaint.setShader(null);
            drawExtrusion(canvas);
            mPaint.setShader(shader);
        }
        this.getLayout().draw(canvas);
    }

    @Override
    public void init(BorderedTextView view) {
        super.init(view);
        mMatrix = new Matrix();
        mLinearGradient = new LinearGradient(0, 0, colorSpace, 0, colors,
                null, Shader.TileMode.MIRROR);
    }

    @Override
    public void renderFrame(Canvas canvas) {
        mPaint.setShader(mLinearGradient);
        // The offset keeps growing across frames; translating first and then pre-rotating by 45
        // degrees tilts the gradient while it slides.
        mTranslate += colorSpeed;
        mMatrix.setTranslate(mTranslate, 0);
        mMatrix.preRotate(45.f);
        mLinearGradient.setLocalMatrix(mMatrix);
        canvas.save();

        Rect rect = new Rect();
        mTextView.getLineBounds(0, rect);
        canvas.translate(rect.left, rect.top);

        mPaint.setShader(null);
        drawStrokeTextFrame(canvas, null);
        mPaint.setShader(mLinearGradient);
        drawFrame(canvas, null);
        canvas.restore();
        mPaint.setShader(null);
    }

    @Override
    public boolean shouldRender() {
        return true;
    }

    @Override
    public int totalFrame() {
        return 60;
    }
}
