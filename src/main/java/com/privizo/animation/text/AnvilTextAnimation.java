/*
 * Drops the text layout in from above with a bounce, and near the end of the drop paints a tinted
 * smoke sprite under it. init loads up to 50 sprite frames from drawable resources and fixes the
 * sprite width. renderFrame reads the current Props and uses its translate Y as drop progress from
 * 0 to 1. It draws the stroke pass, then the filled layout, then calls drawSmokes to pick the
 * sprite frame that matches that progress.
 */
package com.privizo.animation.text;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.animation.BounceInterpolator;

import com.privizo.animation.Props;
import com.privizo.animation.view.BorderedTextView;

import java.util.List;

/**
 * AnvilTextAnimation like heavy weight
 */

class AnvilTextAnimation extends TextAnimation {

    private float dstWidth;
    /**
     * Sprite frames indexed by progress; slots stay null if loading stops early.
     */
    private final Bitmap[] smokes;
    private Paint bitmapPaint;

    public AnvilTextAnimation(List<Props> propsList) {
        super(propsList);
        smokes = new Bitmap[50];
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new AnvilTextAnimation(mPropsList);
    }

    @Override
    public void drawFrame(Canvas canvas, Props props) {

        // Translate Y carries drop progress, not a pixel offset. At progress 0, y = -2 × text
        // height, so the text sits fully above. At progress 1, the bounce gives 1 and y = 0, so
        // the text rests centered.
        float scaleX = props.getTranslateY();

        final BounceInterpolator bounceInterpolator = new BounceInterpolator();
        float y = -(1.0f - bounceInterpolator.getInterpolation(scaleX)) * getSizeOfTextArea().getHeight() * 2.0f;
        int size = getSizeOfTextArea().getHeight();
        canvas.translate(0.0f, (canvas.getHeight() - size) / 2.0f); //center vertical
        canvas.translate(0.0f, y);

        if (isDrawing3dEnabled()) drawExtrusion(canvas);

        getLayout().draw(canvas);
        // Undo both translations in reverse order so the caller's canvas offset is unchanged.
        canvas.translate(0.0f, -y);
        canvas.translate(0.0f, -(canvas.getHeight() - size) / 2.0f);
    }

    @Override
    public void init(BorderedTextView v) {
        super.init(v);

        this.bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.bitmapPaint.setColor(Color.WHITE);
        bitmapPaint.setStyle(Paint.Style.FILL);

        Bitmap tempSmoke = null;

        for (int i = 0; i < 50; i++) {

            try {

                // Builds a four-digit suffix: i = 7 gives wenzi0007, and i = 23 gives wenzi0023.
                String id = i < 10 ? "wenzi000" + i : "wenzi00" + i;

                int resID = v.getContext().getResources().getIdentifier(id, "drawable", v.getContext().getPackageName());

                tempSmoke = BitmapFactory.decodeResource(v.getContext().getResources(), resID);

                this.smokes[i] = tempSmoke;

            } catch (Exception e) {
                e.printStackTrace();
                // Stops loading at the first failure and leaves the later slots null; drawSmokes
                // returns without drawing when its chosen frame is null.
                break;
            }

        }
        //resize smoke
        Matrix resize = new Matrix();
        if (this.smokes.length > 0) {

            resize.reset();
            this.dstWidth = 0;
            // dstWidth is always 404 here, because it was just set to 0.
            if (this.dstWidth < 404)
                this.dstWidth = 404;

            resize.postScale(this.dstWidth / this.smokes[0].getWidth(),1);
        }

    }

    @Override
    public void renderFrame(Canvas canvas) {

        Props props = mPropsList.get(index);
        int viewWidth = getSizeOfTextArea().getWidth() - this.mTextView.getCompoundPaddingLeft() - this.mTextView.getCompoundPaddingEnd();
        float centerX = viewWidth / 2.0f;

        float scaleX = props.getTranslateY();
        final BounceInterpolator bounceInterpolator = new BounceInterpolator();

        float y = -(1.0f - bounceInterpolator.getInterpolation(scaleX)) * getSizeOfTextArea().getHeight() * 2.0f;
        drawStrokeTextFrame(canvas, props);
        int size = getSizeOfTextArea().getHeight();
        canvas.translate(0.0f, (canvas.getHeight() - size) / 2.0f); //center vertical
        canvas.translate(0.0f, y);

        if (isDrawing3dEnabled()) drawExtrusion(canvas);

        getLayout().draw(canvas);

        canvas.translate(0.0f, -y);

        // Smoke appears only in the middle and late part of the drop; at progress 1 the text has
        // landed and no sprite is drawn.
        if (scaleX > 0.3 && scaleX < 1){
            drawSmokes(canvas, (centerX-centerX)/2+centerX, size, scaleX);
        }
    }
    private void drawSmokes(Canvas canvas, float centerX, float bottomRC,float futureProp){
        int firstFrame = 0;
        Bitmap bitmap = smokes[firstFrame];
        // Maps progress to a sprite frame, e.g. 0.62 × 50 = 31. Results are clamped to the range
        // 0–49.
        int currentFrame = (int)(50 * futureProp);

        if (currentFrame < 0)
            currentFrame = firstFrame;
        try{
            if (currentFrame >= 50)
                currentFrame = 49;
            bitmap = smokes[currentFrame];
        }catch (Exception e){
            e.printStackTrace();
        }
        if (bitmap == null)
            return;
        //Change the left boundary after scaling
        float left = (this.mTextView.getWidth() - dstWidth) / 2;
        if (left <= 0)
            left = 0;
        Paint p = new Paint(this.bitmapPaint);
        // SRC_IN keeps the sprite's alpha but paints all its visible pixels one near-white color.
        p.setColorFilter(new PorterDuffColorFilter(Color.parseColor("#F5F5F5"), PorterDuff.Mode.SRC_IN));
        // Places the sprite so that about 80% of its height (1/1.25) sits above the bottom edge of
        // the text area.
        canvas.drawBitmap(bitmap, left, bottomRC - bitmap.getHeight() / 1.25f, p);
    }

}
