/*
 * Seek bar that keeps its own progress on a fixed 0 to 100 scale and converts values from a
 * caller-set range, optionally reversed, to and from that scale. setProgress maps a range value
 * onto the widget and getProgressInRange maps back, both through scaleValue; with range 10..20 and
 * reversed, setProgress(12) becomes 18 and then 80, and 80 reads back as 12. The minimum is kept
 * in the widget from API O on and in fallbackMin below it.
 */
package com.galdafen.droid.minovan.view;

import app.minovan.ui.IntPair;
import app.minovan.ui.SeekBarChangeHandler;

import androidx.core.math.MathUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

public class MinMaxCompatSeekbar extends AppCompatSeekBar {

    public final IntPair defaultRange = new IntPair(0, 100);
    public IntPair range = new IntPair(0, 100);
    public int fallbackMin;
    /**
     * True by default, so the widget's low end maps to range.second.
     */
    public boolean reversed = true;
    public SeekBar.OnSeekBarChangeListener userListener = null;

    public MinMaxCompatSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(defaultRange.second);
        setMinVal(defaultRange.first);
        // This first call attaches the change handler to the widget; later calls, including ones
        // from users, land in userListener.
        setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 1));
    }

    public synchronized int getProgressInRange() {
        final int progress = getProgress();
        final int scaled = scaleValue(progress, defaultRange.first, defaultRange.second, range.first, range.second);
        // Mirrors the scaled value inside the range as first + second - scaled.
        return this.reversed ? (range.second - scaled + range.first) : scaled;
    }

    // the first listener is attached to the seek bar itself, later ones are only stored
    @Override
    public void setOnSeekBarChangeListener(@Nullable OnSeekBarChangeListener l) {
        if (!listenerAttached) {
            super.setOnSeekBarChangeListener(l);
            listenerAttached = true;
        } else {
            this.userListener = l;
        }
    }

    public void setProgressInReverseOrder(boolean reversed) {
        this.reversed = reversed;
    }

    /**
     * Reads false during the constructor's first setOnSeekBarChangeListener call, which is what
     * lets the handler attach.
     */
    public boolean listenerAttached = false;

    public synchronized void setRange(IntPair range) {
        this.range = range;
    }

    /**
     * If the superclass constructor calls setProgress, range is still null here because field
     * initialisers run after super() returns.
     */
    @Override
    public synchronized void setProgress(int progress) {
        // Values outside the range or a missing range skip scaling and go to
        // the widget unchanged.
        if (range == null || progress < range.first || progress > range.second) {
            super.setProgress(progress);
            return;
        }
        final int adjustedProgress = this.reversed ? (this.range.second - progress + this.range.first) : progress;
        progress = scaleValue(adjustedProgress, this.range.first, this.range.second, getMinVal(), getMax());
        super.setProgress(progress);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private synchronized int getMinVal() {
        // setMin and getMin exist from API O, so older versions fall back to the field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return getMin();
        }
        return fallbackMin;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private synchronized void setMinVal(int minVal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setMin(minVal);
        } else {
            this.fallbackMin = minVal;
        }
    }

    public static int minValueOf(MinMaxCompatSeekbar seekbar) {
        return seekbar.getMinVal();
    }

    public static int scaleValue(int varIn, int minIn, int maxIn, int minOut, int maxOut) {
        // Linear map of varIn from [minIn,maxIn] to [minOut,maxOut], then clamped to [minOut,maxOut]; with
        // 0..100 to 10..20, 50 gives 15. Equal minIn and maxIn divide by zero and give an infinite
        // or NaN float before rounding.
        final int scaledProgress = Math.round((maxOut - minOut) * 1f / (maxIn - minIn) * (varIn - minIn)) + minOut;
        return MathUtils.clamp(scaledProgress, minOut, maxOut);
    }
}
