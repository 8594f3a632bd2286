/*
 * Draws text filled with a rotating set of up to ten star bitmap textures, scaled about the canvas
 * centre by the current frame's Props. init loads the bitmaps and rewinds the texture cursor. Each
 * renderFrame steps the cursor, draws the stroke outline, then draws the text with a repeating
 * BitmapShader on the view's shared paint and clears that shader afterward. The Props frame index
 * is moved separately by the base class's advance().
 */
package com.privizo.animation.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Shader;

import com.privizo.animation.Props;
import com.privizo.animation.view.BorderedTextView;

import java.util.List;

class SnowflackTextAnimation extends TextAnimation {
    /**
     * Slot i-1 holds the drawable named "star" + i, so slots 0..9 map to star1..star10.
     */
    private final Bitmap[] smokes = new Bitmap[10];
    /**
     * Starts at -1 so the first renderFrame lands on slot 0; it steps once per render call, apart
     * from the Props frame index.
     */
    int smokesIndex = -1;

    public SnowflackTextAnimation(List<Props> targetList) {
        super(targetList);
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new SnowflackTextAnimation(mPropsList);
    }

    @Override
    public void drawFrame(Canvas canvas, Props target) {
        Rect textAreaRect = new Rect();
        mTextView.getLineBounds(0, textAreaRect);
        canvas.translate(textAreaRect.left, textAreaRect.top);

        if (isDrawing3dEnabled()) {
            // 優先繪製延伸區(樣式)
            Shader shader = mPaint.getShader();
            // Extrusion layers must show the stroke colour set by drawExtrusion, which a texture
            // shader would hide; the shader is put back so the face keeps the texture.
            mPaint.setShader(null);
            drawExtrusion(canvas);
            mPaint.setShader(shader);
        }

        getLayout().draw(canvas);
    }

    @Override
    public void init(BorderedTextView borderedTextView) {
        super.init(borderedTextView);
        smokesIndex = -1;
        // i runs 1..10 to match the resource names; an exception stops the loop, leaving later
        // slots unchanged.
        for (int i = 1; i < 11; i++) {
            try {
                String smokeName = String.format("star%d", i);
                int resId = borderedTextView.getContext().getResources()
                        .getIdentifier(smokeName, "drawable", borderedTextView.getContext().getPackageName());

                smokes[i - 1] = BitmapFactory.decodeResource(borderedTextView.getContext().getResources(), resId);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
    }

    @Override
    public void renderFrame(Canvas canvas) {
        // Wraps after the last texture: with 10 slots, cursor 9 goes to 0.
        smokesIndex = (smokesIndex + 1) % smokes.length;
        final Props current = mPropsList.get(index);
        canvas.scale(current.getScaleX(), current.getScaleY(), canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        // REPEAT tiles the bitmap in both directions when the text is larger than the image.
        BitmapShader textShader = new BitmapShader(smokes[smokesIndex], Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);

        // The outline is drawn before the texture is set so it uses the plain stroke colour.
        drawStrokeTextFrame(canvas, current);
        mPaint.setShader(textShader);
        drawFrame(canvas, current);
        // The paint belongs to the text view, so the texture is removed to keep it out of later
        // draws.
        mPaint.setShader(null);
    }

    @Override
    public void reset() {
        super.reset();
        // Rewinds the cursor so the next render starts from the first texture again.
        smokesIndex = -1;
    }
}
