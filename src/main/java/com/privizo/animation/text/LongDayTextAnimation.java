/*
 * Renders a multi-phase title card, choosing the phase each frame from the current Props alpha.
 * Values 0 to 4 fill the canvas with a paired background color and reveal the text three
 * characters per step in the matching text color. Any larger value draws the full layout on the
 * last background, scaled about the canvas center. Both paths first draw an optional stroke
 * outline, which is skipped when 3D extrusion is on. They then draw the filled text, centered
 * vertically on the canvas.
 */
package com.privizo.animation.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.Size;

import com.privizo.animation.Props;

import java.util.List;

class LongDayTextAnimation extends TextAnimation {

    /**
     * Background colors indexed by phase; each entry pairs with the textColors entry at the same
     * position, so both arrays must keep the same length.
     */
    private final int[] bgColors = new int[]{
            Color.parseColor("#D32F2F"),
            Color.parseColor("#F57C00"),
            Color.BLACK,
            Color.RED,
            Color.parseColor("#689F38"),
    };

    private final int[] textColors = new int[]{
            Color.parseColor("#FFFFFF"),
            Color.BLACK,
            Color.WHITE,
            Color.YELLOW,
            Color.WHITE,
    };

    public LongDayTextAnimation(List<Props> list) {
        super(list);
    }

    /**
     * Final phase: the color pair is fixed to the last entry of both arrays (index 4), and the
     * canvas is scaled about its center by the props scale. The text area is shifted down by half
     * the spare height so it sits vertically centered; for example, a 1000px canvas with 200px of
     * text translates by 400.
     */
    private void drawScaledFrameOnCanvas(Canvas canvas, Props props) {
        canvas.save();
        int index = bgColors.length - 1;
        canvas.scale(props.getScaleX(), props.getScaleY(), canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        canvas.drawColor(bgColors[index]);
        if (mTextView.getStrokeWidth() > 0 && !isDrawing3dEnabled()) {

            Paint paintFront = this.mPaint;
            convertToStroke(paintFront);
            //Draw text on canvas
            Size size = getSizeOfTextArea();
            int totalHeight = size.getHeight();
            canvas.translate(0, (canvas.getHeight() - totalHeight) / 2f);
            this.getLayout().draw(canvas);
            // Undo the centering offset so the fill pass below can apply its own translation from
            // the same origin.
            canvas.translate(0, -(canvas.getHeight() - totalHeight) / 2f);
        }

        // The stroke pass leaves mPaint in stroke style, so it must be switched back before the
        // fill is drawn.
        convertToRegular(this.mPaint);
        this.mPaint.setColor(textColors[index]);
        //Draw text on canvas
        Size size = getSizeOfTextArea();
        int totalHeight = size.getHeight();
        canvas.translate(0, (canvas.getHeight() - totalHeight) / 2f);
        if (isDrawing3dEnabled()) {
            drawExtrusion(canvas);
        }
        this.getLayout().draw(canvas);


        canvas.restore();
    }

    /**
     * Reveal phase: index selects the color pair and how many characters are shown.
     */
    private void drawTextOnCanvas(Canvas canvas, int index) {
        canvas.save();
        Paint paint = this.mPaint;
        canvas.drawColor(bgColors[index]);
        mPaint.setColor(textColors[index]);
        String text = mTextView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        // Three more characters per phase: index 0 shows 3 and index 4 shows 15. The count is
        // clamped to the text length so setSpan never gets an end past the string.
        int spanIndex = 3 * (index + 1);
        spanIndex = spanIndex > text.length() ? text.length() : spanIndex;
        // The base paint is transparent, so only characters covered by a colored span are visible.
        mPaint.setColor(Color.TRANSPARENT);
        spannableString.setSpan(new ForegroundColorSpan(textColors[index]), 0, spanIndex, 0x11);
        if (spanIndex < text.length()) {
            spannableString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), spanIndex + 1, text.length(), 0x11);
        }
        if (mTextView.getStrokeWidth() > 0 && !isDrawing3dEnabled()) {
            spannableString.setSpan(new ForegroundColorSpan(mTextView.getStrokeColor()), 0, spanIndex, 0x11);
            convertToStroke(this.mPaint);
            mPaint.setColor(Color.TRANSPARENT);
            // The layout wraps to the full canvas width and centers each line horizontally.
            StaticLayout staticLayout = new StaticLayout(spannableString, mPaint, canvas.getWidth(),
                    Layout.Alignment.ALIGN_CENTER,
                    mTextView.getLineSpacingMultiplier(),
                    mTextView.getLineSpacingExtra(), true);

            //Draw text on canvas
            int totalHeight = staticLayout.getHeight();
            canvas.translate(0, (canvas.getHeight() - totalHeight) / 2f);
            staticLayout.draw(canvas);
            canvas.translate(0, -(canvas.getHeight() - totalHeight) / 2f);
        }

        convertToRegular(this.mPaint);
        mPaint.setColor(Color.TRANSPARENT);
        spannableString.setSpan(new ForegroundColorSpan(textColors[index]), 0, spanIndex, 0x11);
        StaticLayout staticLayout = new StaticLayout(spannableString, mPaint, canvas.getWidth(),
                Layout.Alignment.ALIGN_CENTER,
                mTextView.getLineSpacingMultiplier(),
                mTextView.getLineSpacingExtra(), true);

        //Draw text on canvas
        int totalHeight = staticLayout.getHeight();
        canvas.translate(0, (canvas.getHeight() - totalHeight) / 2f);
        if (isDrawing3dEnabled()) {
            spannableString.setSpan(new ForegroundColorSpan(mTextView.getStrokeColor()), 0, spanIndex, 0x11);
            // In 3D mode the layout is drawn getExtrusionDepth times, moving one pixel up before
            // each draw, to stack a solid side beneath the front face drawn last.
            for (int i = 0; i < getExtrusionDepth(); ++i) {
                canvas.translate(0, -1);
                staticLayout.draw(canvas);
            }
        }
        spannableString.setSpan(new ForegroundColorSpan(textColors[index]), 0, spanIndex, 0x11);
        staticLayout.draw(canvas);


        canvas.restore();
    }

    @Override
    public ITextAnimation cloneAnim() {
        return new LongDayTextAnimation(mPropsList);
    }

    @Override
    public void renderFrame(Canvas canvas) {
        // Alpha is read here as a phase number rather than as opacity.
        Props props = mPropsList.get(index);
        int alpha = props.getAlpha();
        if (alpha <= 4) {
            drawTextOnCanvas(canvas, alpha);
        } else {
            drawScaledFrameOnCanvas(canvas, props);
        }
    }
}
