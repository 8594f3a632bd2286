/*
 * A two-view HSV colour picker: a field maps touch x to hue and y to saturation, and a linked
 * strip maps touch position to brightness. Calling setBrightnessGradientView on the field stores
 * the strip in brightnessView and the field in the strip's colorView, and that colorView link
 * alone turns a view into a strip. Each view keeps its own hsv array; the code copies values
 * across and then invalidates, so onDraw repaints the gradients and the marker. Touches write the
 * array and report colours through ProgressCallback.onChanged.
 */
package com.galdafen.droid.minovan.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.minovan.ui.ProgressCallback;

/**
 * Gradient colour picker. On its own it is a colour field: hue runs left to right, saturation top
 * (full) to bottom (none). A field given a brightness view with setBrightnessGradientView makes
 * that view a brightness strip: it shows the field's colour fading to black and sets the
 * brightness. Each touch reports the picked colour to the listener of the view touched, and the
 * field also to its strip's listener.
 */
public class ColorPickerGradientView extends View {
    /**
     * Seven stops spread evenly over the width, with red at both ends, so a width fraction times
     * 360 matches the hue; for example, half width gives 180, which is cyan.
     */
    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    /**
     * Hue runs from 0 to 360, saturation and brightness from 0 to 1; the array is public so the
     * linked view can write into it directly.
     */
    public final float[] hsv = {0f, 1f, 1f};
    public ColorPickerGradientView brightnessView;
    /**
     * Set only on a strip, and never cleared.
     */
    public ColorPickerGradientView colorView;
    public ProgressCallback listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        // The width is 3dp in pixels; the field's marker circle uses a radius of three times this
        // width.
        markerPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
        markerPaint.setColor(Color.WHITE);
    }

    /**
     * The strip takes the field's hue and saturation but keeps its own brightness.
     */
    public void setBrightnessGradientView(ColorPickerGradientView view) {
        brightnessView = view;
        view.colorView = this;
        view.hsv[0] = hsv[0];
        view.hsv[1] = hsv[1];
        view.invalidate();
    }

    public void setOnColorChangedListener(ProgressCallback listener) {
        this.listener = listener;
    }

    /**
     * Shows the colour on this view and on the view linked to it, without reporting it.
     */
    public void setColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
        // A field pushes all three values to its strip, and a strip pushes them back to its field;
        // the linked view's listener is not called.
        ColorPickerGradientView other = brightnessView != null ? brightnessView : colorView;
        if (other != null) {
            System.arraycopy(hsv, 0, other.hsv, 0, 3);
            other.invalidate();
        }
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }

    private boolean isBrightnessStrip() {
        return colorView != null;
    }

    /**
     * The orientation is read again on each draw and touch, and a square view counts as
     * horizontal.
     */
    private boolean isVertical() {
        return getHeight() > getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        if (isBrightnessStrip()) {
            // The strip's gradient always starts at full brightness, whatever the current
            // brightness is.
            int full = Color.HSVToColor(new float[]{hsv[0], hsv[1], 1f});
            paint.setShader(isVertical()
                    ? new LinearGradient(0, 0, 0, h, full, Color.BLACK, Shader.TileMode.CLAMP)
                    : new LinearGradient(0, 0, w, 0, Color.BLACK, full, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            // A vertical strip has its bright end at the top; at brightness 0.75, h=200 gives
            // y=50, and a horizontal strip with w=200 gives x=150.
            float at = isVertical() ? (1f - hsv[2]) * h : hsv[2] * w;
            if (isVertical()) canvas.drawLine(0, at, w, at, markerPaint);
            else canvas.drawLine(at, 0, at, h, markerPaint);
        } else {
            paint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            // This layer is transparent at the top and white at the bottom, so saturation falls
            // from top to bottom.
            paint.setShader(new LinearGradient(0, 0, 0, h, Color.TRANSPARENT, Color.WHITE, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
            // With hue 90 on w=360 the marker sits at x=90, and saturation 0.25 on h=100 puts it
            // at y=75.
            canvas.drawCircle(hsv[0] / 360f * w, (1f - hsv[1]) * h, markerPaint.getStrokeWidth() * 3, markerPaint);
        }
        paint.setShader(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no size the touch is not consumed, which also avoids dividing by zero.
        if (getWidth() == 0 || getHeight() == 0) return false;
        // Drags past an edge are pinned to it; x=-20 gives 0.
        float fx = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        float fy = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
        if (isBrightnessStrip()) {
            hsv[2] = isVertical() ? 1f - fy : fx;
        } else {
            hsv[0] = fx * 360f;
            hsv[1] = 1f - fy;
            if (brightnessView != null) {
                brightnessView.hsv[0] = hsv[0];
                brightnessView.hsv[1] = hsv[1];
                brightnessView.invalidate();
            }
        }
        invalidate();
        // A field reports its own hsv, including its own brightness, and it reports the strip's
        // colour separately through the strip's listener.
        int color = getColor();
        if (listener != null) listener.onChanged(color);
        if (brightnessView != null && brightnessView.listener != null) {
            brightnessView.listener.onChanged(brightnessView.getColor());
        }
        return true;
    }
}
