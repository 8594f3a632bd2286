/*
 * Drives a frame loop for text animation. start posts this view as a Runnable. Each run
 * invalidates the view and reposts itself after getSpeed milliseconds. Each resulting onDraw lets
 * the attached ITextAnimation render and then advance, and stop removes the pending callback.
 */
package com.privizo.animation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;

import com.privizo.animation.text.ITextAnimation;

public class AnimatedTextView extends BorderedTextView implements Animatable, Runnable {

    private ITextAnimation mITextAnimation;

    private boolean mIsAnimationRunning = false;

    /**
     * Frame delay in milliseconds: 1000 / 30 is about 33.3, which rounds to 33, giving roughly 30
     * frames per second.
     */
    private int mSpeed = Math.round(1000f / 30f);

    public AnimatedTextView(Context context) {
        super(context);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getSpeed() {
        return mSpeed;
    }

    @Override
    public boolean isRunning() {
        return mIsAnimationRunning;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(mITextAnimation != null) {
            // The animation renders the current frame first and then advances, so the next
            // invalidate draws the following step.
            mITextAnimation.onRender(canvas);
            mITextAnimation.advance();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void run() {
        invalidate();
        // Reposting keeps the loop alive until stop removes this callback.
        postDelayed(this, getSpeed());
    }

    public void setAnimation(ITextAnimation iTextAnimation) {
        mITextAnimation = iTextAnimation;
        iTextAnimation.init(this);
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
        // Stopping first clears the pending post, so the restarted loop uses the new delay.
        stop();
        start();
    }

    @Override
    public void start() {
        mIsAnimationRunning = true;
        postDelayed(this, getSpeed());
    }

    @Override
    public void stop() {
        mIsAnimationRunning = false;
        removeCallbacks(this);
    }
}
