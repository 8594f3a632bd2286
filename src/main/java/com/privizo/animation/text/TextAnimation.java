/*
 * Base for frame-driven text effects: holds a list of Props, one per frame, and an index into it.
 * advance steps the index cyclically, reset zeroes it, and onRender wraps the subclass's
 * renderFrame in a canvas save/restore, skipping it when there is no frame to show. init must run
 * before rendering because it binds the text view and its paint, which every helper here reads.
 * The helpers switch that shared paint between stroke and fill, draw a stacked 3D extrusion, and
 * measure the text layout.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.Size;
import android.widget.TextView;

import com.privizo.animation.Props;
import com.privizo.animation.view.BorderedTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class TextAnimation implements ITextAnimation {

    /**
     * Changed only by advance and reset; advance keeps it within 0..size-1.
     */
    protected int index = 0;
    protected final List<Props> mPropsList;
    protected TextPaint mPaint;
    protected BorderedTextView mTextView;


    public TextAnimation() {
        // An empty list gives totalFrame 0, so advance does nothing and shouldRender is false.
        this(new ArrayList<Props>());
    }

    public TextAnimation(List<Props> targetList) {
        this.mPropsList = targetList;
    }

    /**
     * Draws nothing here; subclasses override it with the actual text drawing.
     */
    public void drawFrame(Canvas canvas, Props target) {
    }

    @Override
    public int getCurrentFrameIndex() {
        return index;
    }

    public final int getExtrusionDepth() {
        return mTextView.getDrawing3dDepth();
    }

    /**
     * 獲取對應的文字佈局
     */
    public final Layout getLayout() {
        TextView textView = mTextView;
        if (textView != null) {
            if (textView.getLayout() == null) {
                // Called to get the view to build a layout when it has none yet.
                mTextView.onPreDraw();
            }
            return mTextView.getLayout();
        } else {
            return null;
        }
    }

    /**
     * 獲取文字行的行數
     */
    public final int getLineCount() {
        Layout layout = getLayout();
        if (layout == null) {
            return 0;
        }
        return layout.getLineCount();
    }

    /**
     * 獲取文字排列大小
     */
    public final Size getSizeOfTextArea() {
        // Text area
        final int lineCount = getLineCount();

        float lineWidthMax = 0;
        for (int i = 0; i < lineCount; i++) {
            float textLineWidth = getLayout().getLineWidth(i);
            if (textLineWidth > lineWidthMax) {
                lineWidthMax = textLineWidth;
            }
        }
        float height = getLayout().getHeight();
        return new Size(Math.round(lineWidthMax), Math.round(height));
    }

    public abstract void renderFrame(Canvas canvas);

    @Override
    public void init(BorderedTextView textView) {
        mTextView = textView;
        mPaint = textView.getPaint();
    }

    /**
     * 如果文字繪製透視(3D)功能有開啟
     */
    public final boolean isDrawing3dEnabled() {
        return mTextView.isDrawing3dEnabled();
    }

    /**
     * 將渲染指令遞交動畫物件，效果將在這裡套用至文字
     */
    @Override
    public void onRender(Canvas canvas) {
        // save/restore undoes the scale, translate or matrix a subclass applies, so effects don't
        // carry over between frames.
        canvas.save();

        if (shouldRender()) {
            renderFrame(canvas);
        }
        canvas.restore();
    }

    /**
     * 推進下一幀動畫
     */
    @Override
    public void advance() {
        // Guards the modulo below against division by zero.
        if (totalFrame() == 0) return;
        // Wraps to the first frame, e.g. with 3 frames index 2 becomes 0.
        index = (index + 1) % totalFrame();
    }

    /**
     * 清除上次動畫文字處理結果，將索引重設歸零
     */
    @Override
    public void reset() {
        index = 0;
    }

    public boolean shouldRender() {
        // Also checks the index against the list size before a subclass reads
        // mPropsList.get(index).
        return mPropsList != null && mPropsList.size() != 0 && index < mPropsList.size();
    }

    /**
     * 共有多少個幀數
     */
    @Override
    public int totalFrame() {
        return mPropsList == null ? 0 : mPropsList.size();
    }

    /**
     * 繪製文字動畫的外框樣式
     */
    public boolean drawStrokeTextFrame(Canvas canvas, final Props target) {
        // The outline is drawn only with a positive stroke width and 3D off; otherwise the paint
        // is forced back to fill so an earlier stroke style doesn't remain. Returns whether the
        // outline was drawn.
        if (mTextView.getStrokeWidth() > 0 && !isDrawing3dEnabled()) {
            // drawFrame translates the canvas, so the outline pass is wrapped to leave the fill
            // pass at the original origin.
            canvas.save();
            convertToStroke(mPaint);
            drawFrame(canvas, target);
            convertToRegular(mPaint);
            canvas.restore();
            return true;
        } else {
            convertToRegular(mPaint);
            return false;
        }
    }

    /**
     * 將畫筆樣式切換至外框
     */
    public final void convertToStroke(Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mTextView.getStrokeWidth());
        paint.setColor(mTextView.getStrokeColor());
        paint.setTypeface(mTextView.getTypeface());
    }

    /**
     * 將畫筆樣式切換至一般
     */
    public final void convertToRegular(Paint paint) {
        paint.setColor(mTextView.getTextColor());
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(mTextView.getTypeface());
    }

    /**
     * 繪製文字側面像素
     */
    public void drawExtrusion(Canvas canvas) {
        // 優先繪製延伸區
        int originalColor = mPaint.getColor();
        mPaint.setColor(mTextView.getStrokeColor());
        // Each pass moves the canvas up one pixel and redraws, so depth N stacks N copies and
        // leaves the canvas N pixels higher; the face drawn afterward sits on the top copy, e.g.
        // depth 4 puts the face at -4.
        for (int i = 0; i < getExtrusionDepth(); i++) {
            canvas.translate(0, -1);
            getLayout().draw(canvas);
        }
        // Restores the colour so the face drawn next is not in the stroke colour.
        mPaint.setColor(originalColor);
    }
}
