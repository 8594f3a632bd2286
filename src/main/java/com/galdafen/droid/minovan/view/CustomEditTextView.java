/*
 * Edit field that can draw an outline around its text or its hint. When the outline applies,
 * onDraw first draws the text with a stroke paint and the stroke color into an offscreen bitmap,
 * copies that bitmap onto the real canvas, then restores the normal color and draws the filled
 * text on top. While this pass runs, an isDrawing flag blocks invalidate so that the temporary
 * color changes do not request another draw. The Back key is also intercepted to hide the keyboard
 * and close the editor dialog.
 */
package com.galdafen.droid.minovan.view;

import app.minovan.ui.TextEditorFragment;
import app.minovan.ui.OnKeyImeListener;

import com.galdafen.droid.minovan.R;

import ime.ImeListenerHolder;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import app.util3.AppUtils;

public class CustomEditTextView extends AppCompatEditText {
    public OnKeyImeListener imeListener;
    public boolean isDrawing;
    public float mStrokeWidth;
    public Bitmap mTextAreaBitmap;
    public Canvas mTextAreaCanvas;
    public int strokeColor;
    public int hintStrokeColor;
    public float hintStrokeWidth;

    public CustomEditTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CustomEditTextView);
            // Styleable indices 2 and 3 hold the text stroke color and width, 0 and 1 the hint
            // ones; colors default to the current text or hint color and widths to 0.
            this.strokeColor = obtainStyledAttributes.getColor(2, getCurrentTextColor());
            this.mStrokeWidth = obtainStyledAttributes.getFloat(3, 0.0f);
            this.hintStrokeColor = obtainStyledAttributes.getColor(0, getCurrentHintTextColor());
            this.hintStrokeWidth = obtainStyledAttributes.getFloat(1, 0.0f);
            obtainStyledAttributes.recycle();
        } else {
            this.strokeColor = getCurrentTextColor();
            this.mStrokeWidth = 0.0f;
            this.hintStrokeColor = getCurrentHintTextColor();
            this.hintStrokeWidth = 0.0f;
        }
        setStrokeWidth(this.mStrokeWidth);
        setHintStrokeWidth(this.hintStrokeWidth);
        // A color value of 0 makes the background fully transparent.
        setBackgroundColor(0);
    }

    public int getStrokeColor() {
        return this.strokeColor;
    }

    public float getStrokeWidth() {
        return this.mStrokeWidth;
    }

    /**
     * Color changes made inside onDraw would otherwise ask for yet another draw; calls are dropped
     * only while the stroke pass runs.
     */
    @Override
    public final void invalidate() {
        if (!this.isDrawing) {
            super.invalidate();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        boolean z;
        int i;
        int width = canvas.getWidth();
        // Text at least 1024 pixels tall uses the layout's height; shorter text uses the canvas
        // height, so a 600 pixel layout is drawn in a canvas-sized bitmap.
        int height = getLayout().getHeight();
        if (height < 1024) {
            height = canvas.getHeight();
        }
        // The flag is true only when a hint exists and the text is empty, that is, while the hint
        // is showing.
        if (getHint() == null || getText().length() != 0) {
            z = false;
        } else {
            z = true;
        }
        if (width == 0 || height == 0) {
            super.onDraw(canvas);
        } else if (!z && (z || this.mStrokeWidth <= 0.0f)) {
            super.onDraw(canvas);
        } else {
            // Stroke pass goes to an offscreen bitmap, then the normal fill pass is drawn on top.
            this.isDrawing = true;
            // The offscreen bitmap is kept between draws and recreated only when the size changes,
            // recycling the old one first.
            if (this.mTextAreaBitmap == null) {
                this.mTextAreaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                this.mTextAreaCanvas = new Canvas(this.mTextAreaBitmap);
            } else if (this.mTextAreaCanvas.getWidth() != width || this.mTextAreaCanvas.getHeight() != height) {
                this.mTextAreaBitmap.recycle();
                this.mTextAreaBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                this.mTextAreaCanvas.setBitmap(this.mTextAreaBitmap);
            }
            if (z) {
                // The current color is saved so it can be put back after the stroke pass.
                i = getCurrentHintTextColor();
            } else {
                i = getCurrentTextColor();
            }
            // Clears what the previous draw left in the reused bitmap.
            this.mTextAreaCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            if (z) {
                paint.setStrokeWidth(this.hintStrokeWidth);
                setHintTextColor(this.hintStrokeColor);
            } else {
                paint.setStrokeWidth(this.mStrokeWidth);
                setTextColor(this.strokeColor);
            }
            // The stroke pass draws into the offscreen canvas using the view's own drawing code.
            super.onDraw(this.mTextAreaCanvas);
            canvas.drawBitmap(this.mTextAreaBitmap, 0.0f, 0.0f, null);
            if (z) {
                setHintTextColor(i);
            } else {
                setTextColor(i);
            }
            // The paint is shared with the normal drawing, so it must be back in fill style before
            // the final pass.
            paint.setStyle(Paint.Style.FILL);
            super.onDraw(canvas);
            this.isDrawing = false;
        }
    }

    @Override
    public final boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        OnKeyImeListener onKeyImeListener = this.imeListener;
        // Only the Back key is handled, and only once a listener has been set.
        if (onKeyImeListener == null || i != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        ImeListenerHolder imeListenerHolder = (ImeListenerHolder) onKeyImeListener;
        TextEditorFragment textEditorFragment = (TextEditorFragment) imeListenerHolder.fragment;
        Dialog dialog = textEditorFragment.getDialog();
        
        AppUtils.hideKeyboard(textEditorFragment.editText, textEditorFragment.context);
        if (dialog != null) {
            dialog.dismiss();
        }
        // Returns false in every case, so the key event still goes on to normal handling.
        return false;
    }

    public void setHintStrokeColor(int i) {
        this.hintStrokeColor = i;
    }

    public void setHintStrokeWidth(float f) {
        this.hintStrokeWidth = f;
    }

    public void setStrokeColor(int i) {
        this.strokeColor = i;
    }

    /**
     * Setters only store the value; it takes effect on the next draw.
     */
    public void setStrokeWidth(float f) {
        this.mStrokeWidth = f;
    }

    public void setmKeyImeChangeListener(OnKeyImeListener onKeyImeListener) {
        this.imeListener = onKeyImeListener;
    }
}
