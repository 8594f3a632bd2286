/*
 * Draws a light band over the image that the superclass paints, driven by an endless, linear
 * 1.5-second ValueAnimator whose 0 to 1 value is kept in progress. startShimmer creates the
 * animator only once, and stopShimmer discards it and sets progress back to -1, which onDraw reads
 * as "no band". Detaching cancels the animator but keeps it, so attaching again restarts it. The
 * band's shader is built in onSizeChanged, so nothing is drawn before the view has a size.
 */
package com.galdafen.droid.minovan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image with a light band that sweeps across it from left to right while the shimmer runs.
 */
public class ShimmerImageView extends AppCompatImageView {
    private final Paint shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shimmerMatrix = new Matrix();
    private ValueAnimator animator;
    /**
     * A value of -1 means no shimmer is running.
     */
    private float progress = -1f;

    public ShimmerImageView(Context context) {
        super(context);
    }

    public ShimmerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShimmer() {
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopShimmer() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = -1f;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && !animator.isStarted()) animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is a third of the width wide, transparent at both ends and brightest in the
        // middle; the shader is rebuilt whenever the size changes.
        shimmerPaint.setShader(new LinearGradient(0, 0, w / 3f, 0, new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0f || shimmerPaint.getShader() == null) return;
        float width = getWidth();
        // The band moves from -w/3, fully off to the left, to w, fully past the right edge; with
        // w=300 and progress 0.5 the offset is -100 + 0.5 * 400 = 100, so the band spans 100 to
        // 200.
        shimmerMatrix.setTranslate(-width / 3f + progress * (width + width / 3f), 0);
        shimmerPaint.getShader().setLocalMatrix(shimmerMatrix);
        canvas.drawRect(0, 0, width, getHeight(), shimmerPaint);
    }
}
