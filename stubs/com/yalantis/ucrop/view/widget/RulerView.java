/*
 * Stand-in for the crop library's (a uCrop fork, which no registry serves) angle ruler: a scale of
 * whole degrees from -45 to 45 that a horizontal drag slides under a centre mark; each move tells
 * the listener the value now under the mark.
 */
package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RulerView extends View {

    public interface OnValueChangeListener {
        /** state is the touch action (MotionEvent.ACTION_*); value the degrees under the mark. */
        void onChange(RulerView view, int state, float value);
    }

    /** Pixels a degree takes on the scale. */
    private static final float STEP = 12f;
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float value;
    private float lastX;
    private OnValueChangeListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tickPaint.setColor(0xFFBDBDBD);
        tickPaint.setStrokeWidth(2f);
        markPaint.setColor(0xFFFFC107);
        markPaint.setStrokeWidth(4f);
    }

    public float getMinValue() {
        return -45f;
    }

    public float getMaxValue() {
        return 45f;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            value = Math.max(getMinValue(), Math.min(getMaxValue(), value - (event.getX() - lastX) / STEP));
            invalidate();
            if (listener != null) {
                listener.onChange(this, event.getActionMasked(), value);
            }
        }
        lastX = event.getX();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f;
        for (int degree = (int) getMinValue(); degree <= getMaxValue(); degree++) {
            float x = centre + (degree - value) * STEP;
            float length = degree % 5 == 0 ? getHeight() * 0.6f : getHeight() * 0.3f;
            canvas.drawLine(x, (getHeight() - length) / 2f, x, (getHeight() + length) / 2f, tickPaint);
        }
        canvas.drawLine(centre, 0, centre, getHeight(), markPaint);
    }
}
