/*
 * Fills text with a repeating three-band color bitmap built from the view's text color, slid
 * across the text by the Props translation and scaled about the canvas center. init must run first
 * to create the bitmap and matrix that renderFrame reuses. Each frame repaints the bitmap, draws
 * the stroke outline without the shader, then draws the fill with it.
 */
package com.privizo.animation.text;

import color.ColorFactory;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.privizo.animation.Props;
import com.privizo.animation.view.BorderedTextView;

import java.util.List;

class RainBowStaticTextAnimation extends TextAnimation {
    private Matrix mMatrix;
    Shader mShader;
    Bitmap bitmap;

    public RainBowStaticTextAnimation(List<Props> list) {
        super(list);
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new RainBowStaticTextAnimation(mPropsList);
    }

    @Override
    public void drawFrame(Canvas canvas, Props props) {
        Rect rect = new Rect();
        mTextView.getLineBounds(0, rect);
        canvas.translate(rect.left, rect.top);
        canvas.rotate(props.getRotate(), canvas.getWidth() / 2f, canvas.getHeight() / 2f);

        if (isDrawing3dEnabled()) {
            // Extrusion is drawn with the shader removed so the side faces use the plain paint
            // color; the shader is then restored for the front face.
            mPaint.setShader(null);
            drawExtrusion(canvas);
            mPaint.setShader(mShader);
        }
        this.getLayout().draw(canvas);
    }

    @Override
    public void init(BorderedTextView view) {
        super.init(view);
        mMatrix = new Matrix();
        // Three 160px-high horizontal bands fill this 500x480 bitmap, and the shader tiles it in
        // both directions.
        bitmap = Bitmap.createBitmap(500, 480, Bitmap.Config.RGB_565);
    }

    @Override
    public void renderFrame(Canvas canvas) {
        Props props = mPropsList.get(index);
        Canvas canvas2 = new Canvas(bitmap);
        // The bands are repainted every frame so a changed text color takes effect immediately.
        int color = mTextView.getCurrentTextColor();
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas2.drawRect(0, 0, 500, 160, paint);
        paint.setColor(ColorFactory.blend(color, 0.65f, Color.RED));
        canvas2.drawRect(0, 160, 500, 320, paint);
        paint.setColor(ColorFactory.blend(color, 0.65f, Color.GREEN));
        canvas2.drawRect(0, 320, 500, 480, paint);

        mShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        mMatrix.setTranslate(props.getTranslateX(), props.getTranslateY());
        mShader.setLocalMatrix(mMatrix);
        canvas.scale(props.getScaleX(), props.getScaleY(), canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        drawStrokeTextFrame(canvas, props);
        mPaint.setShader(mShader);
        drawFrame(canvas, props);
        // The shader is cleared after the fill so the next frame's stroke pass draws without it.
        mPaint.setShader(null);
    }
}
