/*
 * Draws the view's laid-out lines centered horizontally, using the alpha of each frame, with its
 * own cyclic frame counter. init caches the text block height as the line count times the font
 * ascent. renderFrame centers that block vertically and draws each line on a baseline one ascent
 * below the previous one. It then advances the counter, wrapping to 0 after the last Props.
 */
package com.privizo.animation.text;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.privizo.DisplayUtils;
import com.privizo.StringUtils;
import com.privizo.animation.Props;
import com.privizo.animation.view.BorderedTextView;

import java.util.List;

class FlashTextAnimation extends TextAnimation {


    /**
     * Separate from any inherited counter; only renderFrame reads and advances it.
     */
    private int index = 0;
    private Camera mCamera;
    private int mTextHeight = 0;
    int xLineWidth;
    int padding;

    public FlashTextAnimation(List<Props> propsList) {
        super(propsList);

        mCamera = new Camera();
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new FlashTextAnimation(mPropsList);
    }

    @Override
    public void init(BorderedTextView v) {
        super.init(v);

        this.xLineWidth = DisplayUtils.dp2px(this.mTextView.getContext(), 2);
        this.padding = DisplayUtils.dp2px(this.mTextView.getContext(), 15);

        this.mTextView.getText().toString();
        List<String> lines = StringUtils.getLines(this.mTextView);
        mTextHeight = 0;
        int mTextHeightCommon = (int) -this.mPaint.ascent();
        // For 3 lines and an ascent of -20, this gives 60. If the view has no layout yet, getLines
        // returns an empty list and the height is 0.
        this.mTextHeight = lines.size() * mTextHeightCommon;
    }

    @Override
    public void renderFrame(Canvas canvas) {
        Props props = mPropsList.get(index);


        int size = this.mTextHeight;
        canvas.translate(0.0f, (canvas.getHeight() - size) / 2.0f);

        String text = this.mTextView.getText().toString();
        List<String> lines = StringUtils.getLines(this.mTextView);
        this.mTextView.getMeasuredWidth();
        this.mTextView.getCompoundPaddingLeft();
        this.mPaint.measureText(text.toString());
        float itemHeight = -this.mPaint.ascent();
        Paint p = new Paint(this.mPaint);
        p.setAlpha(props.getAlpha());
        int lineNumber = 0;
        for (String pice : lines) {

            // The available width minus the line's measured width, halved, centers the line.
            float dx = ((this.mTextView.getMeasuredWidth() - this.mTextView.getCompoundPaddingLeft() - this.mTextView.getCompoundPaddingRight()) - this.mPaint.measureText(pice)) / 2.0f;

            lineNumber += 1;
            float dy = lineNumber * itemHeight;

            canvas.drawText(pice, dx, dy, p);
            canvas.drawText(pice, dx, dy, p);
        }
        index = (++index >= this.mPropsList.size()) ? 0 : index;
    }
}
