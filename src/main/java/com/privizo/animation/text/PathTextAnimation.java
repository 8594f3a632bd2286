/*
 * Draws text as stroked glyph outlines that are traced progressively, using the current Props
 * translateX as the fraction of each outline to show. init prepares the stroke paint and a first
 * glyph path, and renderFrame must run after it because it uses that paint. Each frame rebuilds
 * one combined path from every laid-out line, extracting a partial segment from each glyph
 * contour. It then strokes that path in the view's current text color at the first line's
 * position.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.privizo.animation.Props;
import com.privizo.animation.view.BorderedTextView;

import java.util.List;

class PathTextAnimation extends TextAnimation {

    /**
     * Stroke paint used for the outline; its color is refreshed each frame from the view.
     */
    protected Paint mDrawPaint;
    protected Path mDst;
    protected Path mPaintPath;
    protected float mStart;
    protected float mStop;
    protected float mEndValue;
    protected float mStartValue;
    protected PathMeasure mPathMeasure;
    /**
     * Outline stroke width in pixels, applied to the stroke paint in init.
     */
    protected int mPathStrokeWidth;
    protected int mTextStrokeColor;
    protected Path mFontPath;
    protected Path mainPath;

    public PathTextAnimation(List<Props> list) {
        super(list);
        mDst = new Path();
        mPaintPath = new Path();
        mStart = 0;
        mStop = 0;
        mEndValue = 0;
        mStartValue = 0;
        mPathMeasure = new PathMeasure();
        mPathStrokeWidth = 5;
        mTextStrokeColor = Color.BLACK;
        mFontPath = new Path();
        mainPath = new Path();
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new PathTextAnimation(mPropsList);
    }

    @Override
    public void init(final BorderedTextView view) {
        super.init(view);
        mDrawPaint = new Paint();
        mDrawPaint.setAntiAlias(true);
        mDrawPaint.setColor(mTextStrokeColor);
        mDrawPaint.setStrokeWidth(mPathStrokeWidth);
        mDrawPaint.setStyle(Paint.Style.STROKE);
        mDst.reset();
        mFontPath.reset();
        String text = mTextView.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // The baseline is placed at minus the ascent so the glyph tops start at y 0.
            mPaint.getTextPath(text, 0, text.length(), 0, -fontMetrics.ascent, mFontPath);
            mPathMeasure.setPath(mFontPath, false);
        }
    }

    @Override
    public void renderFrame(Canvas canvas) {
        Props props = mPropsList.get(index);
        // mPaint is replaced with a fresh copy of the view's paint each frame, so text size or
        // typeface changes in the view are picked up.
        mPaint = new TextPaint(mTextView.getPaint());
        mDrawPaint.setColor(mTextView.getCurrentTextColor());
        mStart = 0;
        // mStop is the drawn fraction: 0 draws nothing, 0.5 draws half of each contour, and 1 or
        // more draws the whole outline.
        mStop = props.getTranslateX();
        Layout layout = getLayout();
        mainPath.rewind();
        Rect rect = new Rect();
        for (int i = 0; i < getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            float mPathRender = layout.getLineLeft(i);
            float mBaseLineRender = layout.getLineBaseline(i);
            // Skips a line that starts at or past the text end, so charAt(lineEnd - 1) below stays
            // within the string.
            if (lineStart < mTextView.getText().length()) {
                if (mTextView.getText().toString().charAt(lineEnd - 1) == '\n') {
                    if (layout.isRtlCharAt(lineStart)) {
                        // For a right-to-left line ending in a newline, the start position is
                        // moved left by the newline's measured width.
                        mPathRender -= layout.getPaint().measureText("\n");
                    }
                }
                mPaint.getTextPath(mTextView.getText().toString(), lineStart, lineEnd, mPathRender, mBaseLineRender, mFontPath);
                mPathMeasure.setPath(mFontPath, false);
                mPathMeasure.setPath(mFontPath, true);
                mDst.reset();
                mPaintPath.reset();
                boolean next = true;
                // Each glyph can have several contours; the loop walks all of them, appending to
                // mDst the part from mStart*length to mStop*length of each. For example,
                // translateX 0.5 on a 120px contour appends 0 to 60.
                while (next) {
                    float length = mPathMeasure.getLength();
                    mStartValue = mStart * length;
                    mEndValue = mStop * length;
                    mPathMeasure.getSegment(mStartValue, mEndValue, mDst, true);
                    next = mPathMeasure.nextContour();
                }
                mTextView.getLineBounds(i, rect);
                // At full progress the untouched glyph path is used instead of the extracted
                // segments.
                if (mStop - mStart >= 1.f) {
                    mainPath.addPath(mFontPath);
                } else {
                    mainPath.addPath(mDst);
                }
            }
        }
        mTextView.getLineBounds(0, rect);
        // Glyph paths are in layout coordinates, so the canvas is shifted to the first line's
        // bounds before stroking.
        canvas.translate(rect.left, rect.top);
        canvas.drawPath(mainPath, mDrawPaint);
    }
}
