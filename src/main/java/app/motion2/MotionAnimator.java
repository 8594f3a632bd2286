/*
 * Runs one view transition frame by frame. Construction adds the animator to the layout's
 * animation list and takes a first step. Each advance moves progress toward 1, or toward 0 once
 * start has set reverse, by elapsed milliseconds times rate, then clamps it and passes the
 * optionally interpolated value to the state. At either end the view tags are stamped and the
 * animator is added to the layout's removed list, except a persistent one at the forward end. The
 * layout view is invalidated while progress has not reached the end or the state reports more to
 * do.
 */
package app.motion2;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionLayout;

import common.Converters;

import java.util.ArrayList;

import motion.KeyCache;

public final class MotionAnimator {
    public final int duration;
    public final int endTagId;
    public final BrushShapeType state;
    public final int startTagId;
    public final Converters layout;
    public final KeyCache tracker = new KeyCache(1);
    /**
     * Set only by start; it switches advance from counting up to counting down.
     */
    public boolean reverse = false;
    public boolean persistent = false;
    public final Rect bounds = new Rect();
    /**
     * Progress gained per elapsed millisecond. It is 1/fps after construction, so 500 gives 0.002
     * and reaches 1 after 500 ms, and start replaces it with 1/duration.
     */
    public float rate = 0.0f;
    public float progress = 0.0f;
    public long lastTimeNanos = 0;
    public final Interpolator interpolator;

    public MotionAnimator(Converters layout, BrushShapeType state, int fps, int duration, int loop, Interpolator interpolator, int startTagId, int endTagId) {
        this.layout = layout;
        this.state = state;
        this.duration = duration;
        // Taken before the first advance, so that step measures only the time spent in
        // construction.
        this.lastTimeNanos = System.nanoTime();
        // The shared list is created by whichever animator registers first on this layout.
        if (layout.animations == null) {
            layout.animations = new ArrayList<>();
        }
        ((ArrayList) layout.animations).add(this);
        this.interpolator = interpolator;
        this.startTagId = startTagId;
        this.endTagId = endTagId;
        // Mode 3 keeps the animator registered once it reaches the end.
        if (loop == 3) {
            this.persistent = true;
        }
        // A value of zero gives Float.MAX_VALUE, so any elapsed time above zero jumps straight to
        // the clamped end.
        this.rate = fps == 0 ? Float.MAX_VALUE : 1.0f / fps;
        advance();
    }

    public void advance() {
        float value;
        if (this.reverse) {
            long thisTime = System.nanoTime();
            long delay = thisTime - this.lastTimeNanos;
            this.lastTimeNanos = thisTime;
            // Elapsed nanoseconds are converted to milliseconds before scaling by the rate.
            float f = this.progress - (((float) (delay * 1.0E-6d)) * this.rate);
            this.progress = f;
            if (f < 0.0f) {
                this.progress = 0.0f;
            }
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                value = interpolator.getInterpolation(this.progress);
            } else {
                value = this.progress;
            }
            // The state's result keeps the layout invalidating even after progress has reached 0.
            boolean done = this.state.interpolate(value, thisTime, this.state.view, this.tracker);
            // Reaching 0 stamps the start tag with the current time and clears the end tag; an id
            // of -1 skips either step. The animator is always added to the removed list here,
            // because the persistent flag is checked only at the forward end.
            if (this.progress <= 0.0f) {
                int i2 = this.startTagId;
                if (i2 != -1) {
                    this.state.view.setTag(i2, Long.valueOf(System.nanoTime()));
                }
                int i3 = this.endTagId;
                if (i3 != -1) {
                    this.state.view.setTag(i3, null);
                }
                ((ArrayList) this.layout.removedAnimations).add(this);
            }
            if (this.progress > 0.0f || done) {
                ((MotionLayout) this.layout.layoutView).invalidate();
                return;
            }
            return;
        }
        long thisTime2 = System.nanoTime();
        long delay2 = thisTime2 - this.lastTimeNanos;
        this.lastTimeNanos = thisTime2;
        float f2 = this.progress + (((float) (delay2 * 1.0E-6d)) * this.rate);
        this.progress = f2;
        if (f2 >= 1.0f) {
            this.progress = 1.0f;
        }
        Interpolator interpolator2 = this.interpolator;
        float value2 = interpolator2 == null ? this.progress : interpolator2.getInterpolation(this.progress);
        boolean done2 = this.state.interpolate(value2, thisTime2, this.state.view, this.tracker);
        // At the forward end, a persistent animator is not added to the removed list, so it stays
        // registered with progress held at 1.
        if (this.progress >= 1.0f) {
            int i4 = this.startTagId;
            if (i4 != -1) {
                this.state.view.setTag(i4, Long.valueOf(System.nanoTime()));
            }
            int i5 = this.endTagId;
            if (i5 != -1) {
                this.state.view.setTag(i5, null);
            }
            if (!this.persistent) {
                ((ArrayList) this.layout.removedAnimations).add(this);
            }
        }
        if (this.progress < 1.0f || done2) {
            ((MotionLayout) this.layout.layoutView).invalidate();
        }
    }

    /**
     * Reverses direction and, unless duration is -1, resets the rate to 1/duration, with 0 giving
     * Float.MAX_VALUE; for example, duration 300 steps back 1/300 per ms and goes from 1 to 0 in
     * 300 ms. lastTimeNanos is reset so the first reverse step does not count time spent before
     * start.
     */
    public void start() {
        this.reverse = true;
        int i = this.duration;
        if (i != -1) {
            this.rate = i == 0 ? Float.MAX_VALUE : 1.0f / i;
        }
        ((MotionLayout) this.layout.layoutView).invalidate();
        this.lastTimeNanos = System.nanoTime();
    }
}
