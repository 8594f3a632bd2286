/*
 * Seek bar whose touch input can be switched off with setTouchEnabled; it starts enabled.
 */
package com.galdafen.droid.zalvevel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatSeekBar

class FastScroller(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    private var touchEnabled: Boolean = true


    public override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (touchEnabled) {
            return super.onTouchEvent(event)
        }
        // When disabled, it reports every event as handled, so the thumb does not move.
        return true
    }

    fun setTouchEnabled(touchEnabled: Boolean) {
        this.touchEnabled = touchEnabled
    }
}
