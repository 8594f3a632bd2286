package com.galdafen.droid.common.widget.blurview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import blur.BlurController;
import blur.BlurViewHelper;
import blur.RenderEffectBlur;

/**
 * A frame that shows a blurred copy of what lies behind it: once attached, it blurs the content of
 * its nearest ConstraintLayout ancestor (through BlurViewHelper and RenderEffectBlur, from
 * Android 12 on; before that it is a plain frame).
 */
public class BlurView extends FrameLayout {
    public BlurController blurController;
    /**
     * Drawn over the blur; transparent draws nothing.
     */
    public int overlayColor = Color.TRANSPARENT;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A controller made on an earlier attach is only re-enabled, not rebuilt, so reattaching
        // keeps the same one.
        if (blurController != null) {
            blurController.setBlurEnabled(true);
            return;
        }
        // Below Android 12 no controller is ever made, so draw always falls through to the plain
        // frame.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        ViewParent parent = getParent();
        // This walks up to the nearest ConstraintLayout. With none above it, the view stays
        // unblurred.
        while (parent != null && !(parent instanceof ConstraintLayout)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            blurController = new BlurViewHelper(this, (ConstraintLayout) parent, overlayColor, new RenderEffectBlur());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (blurController != null) {
            blurController.setBlurEnabled(false);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (blurController != null) {
            blurController.updateSize();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The result of drawBlur decides whether the frame and its children are drawn as well.
        // With no controller they always are.
        if (blurController == null || blurController.drawBlur(canvas)) {
            super.draw(canvas);
        }
    }
}
