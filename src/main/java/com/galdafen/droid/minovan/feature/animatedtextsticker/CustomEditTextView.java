/*
 * Provides an EditText that paints its own text or hint on top of the normal drawing. First comes
 * a stroke outline or a stack of one-pixel-shifted copies in the stroke color for the 3D edge,
 * then a fill in the current text color, with the block centred vertically. The activity drives
 * strokeColor, strokeWidth and drawing3dEnabled; the setters call invalidate() and the flag needs
 * an explicit one. The back key is reported to a BackPressListener before the input method handles
 * it.
 */
package com.galdafen.droid.minovan.feature.animatedtextsticker;

import com.galdafen.droid.minovan.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import java.lang.reflect.Field;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Reads its hint layout through reflection on TextView and falls back to the main layout when that
 * fails.
 */
public class CustomEditTextView extends AppCompatEditText
{
    public BackPressListener keyImeChangeListener;
    public boolean drawing3dEnabled = false;
    /**
     * strokeWidth sets both the outline width and the number of 3D copies in onDraw.
     * hintStrokeWidth is only stored.
     */
    public float strokeWidth,hintStrokeWidth;
    public int strokeColor;
    /**
     * Reused on every draw so onDraw allocates no rectangle.
     */
    public final RectF strokeRect  = new RectF();

    public CustomEditTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs, 0);

        if (attrs != null) {
            // Styleable indices are positional: 2 is the stroke color (default is the current text
            // color) and 3 is the stroke width (default 0).
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditTextView);
            strokeColor = a.getColor(2, getCurrentTextColor());
            strokeWidth = a.getFloat(3, 0);

            a.getColor(0,  getCurrentHintTextColor());
            hintStrokeWidth = a.getFloat(1, 0);

            a.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0;

            getCurrentHintTextColor();
            hintStrokeWidth = 0;
        }

        // Goes through the setters so invalidate() runs.
        setStrokeWidth(strokeWidth);
        setHintStrokeWidth(hintStrokeWidth);
        setBackgroundColor(Color.TRANSPARENT);
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }


    @Override
    public final boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only KEYCODE_BACK is reported. Returning false lets normal handling continue, so the
        // input method still closes.
        if (keyImeChangeListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            keyImeChangeListener.backRequested();
        }
        return false;
    }

    // reads TextView's private hint layout
    private Layout getHintLayout() {
        try {
            // The private TextView field is read by reflection. On failure null is returned, and
            // onDraw then uses the main layout.
            Field declaredField = TextView.class.getDeclaredField("mHintLayout");
            declaredField.setAccessible(true);
            return (Layout) declaredField.get(this);
        } catch (NoSuchFieldException | IllegalAccessException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    private Layout getMainLayout() {
        return getLayout();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The hint is blanked while super draws, so the framework paints no hint of its own, and
        // is restored afterwards so showingHint can see it.
        String text = getHint() != null ? getHint().toString() : null;
        setHint("");
        super.onDraw(canvas);
        setHint(text);
        boolean showingHint = getHint() != null && getText().length() == 0;
        int currentTextColor = getCurrentTextColor();
        Paint paint = getPaint();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // With a width of zero, the outline pass draws in a transparent color.
        paint.setColor(strokeWidth > 0 ? strokeColor : Color.TRANSPARENT);


        Layout layout;
        if (showingHint) {
            layout = getHintLayout();
        } else {
            layout = getMainLayout();
        }

        RectF rectF = strokeRect;
        // The hint layout can be null when reflection fails; the main layout is used instead.
        if (layout == null) {
            layout = getMainLayout();
        }
        int lineCount = layout.getLineCount();
        float left = 0.0f;
        float right = 0.0f;
        float top = 0.0f;
        float bottom = 0.0f;
        // Bounding box of the layout: top from the first line, bottom from the last, left and
        // right as the extremes over all lines. Lines spanning 10..200 and 30..180 give left 10
        // and right 200. With no lines the box stays all zeros.
        for (int i = 0; i < lineCount; i++) {
            float lineTop = layout.getLineTop(i);
            float lineLeft = layout.getLineLeft(i);
            float lineRight = layout.getLineRight(i);
            float lineBottom = layout.getLineBottom(i);
            if (i == 0) {
                top = lineTop;
                left = lineLeft;
                right = lineRight;
            }
            if (i == lineCount - 1) {
                bottom = lineBottom;
            }
            if (lineLeft < left) {
                left = lineLeft;
            }
            if (lineRight > right) {
                right = lineRight;
            }
        }
        rectF.left = left;
        rectF.right = right;
        rectF.top = top;
        rectF.bottom = bottom;

        canvas.save();
        // Centres the box vertically. A height of 300 and a box of 100 shift the text down by 100.
        canvas.translate(0, (getHeight() - rectF.height()) / 2.0f);
        if(!drawing3dEnabled) {
            layout.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
            paint.setColor(strokeColor);
            canvas.save();

            // stack copies shifted down one pixel each to build the 3D edge
            for (int i = 0, endValue = Math.round(strokeWidth); i < endValue; i++) {
                canvas.translate(0,1);
                layout.draw(canvas);
            }
            // Undoes the shifts so the fill below lands at the unshifted position, on top of the
            // 3D edge.
            canvas.restore();
        }

        // The fill pass always uses the current text color.
        paint.setColor(currentTextColor);
        paint.setStyle(Paint.Style.FILL);
        layout.draw(canvas);
        canvas.restore();
    }


    public void setStrokeWidth(float newStroke) {
        strokeWidth = newStroke;
        invalidate();
    }

    public void setHintStrokeWidth(float hintStrokeWidth) {
        this.hintStrokeWidth = hintStrokeWidth;
    }

    public void setHintStrokeColor(int strokeColor) {
    }

    public void setStrokeColor(int newStroke) {
        strokeColor = newStroke;
        invalidate();
    }

    public void setmKeyImeChangeListener(BackPressListener keyListener) {
        keyImeChangeListener = keyListener;
    }
}
