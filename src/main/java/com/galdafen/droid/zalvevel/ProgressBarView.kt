/*
 * Draws a rounded vertical bar that the user can drag sideways between two pixel bounds, and
 * reports where it sits. The bound and width setters, the progress setter and touch moves all end
 * in updateProgressPosition. That method clamps the bar center so the whole bar stays inside the
 * bounds, then redraws and notifies the attached callback. Position and progress are read back by
 * mapping the clamped center from the inner range onto the outer bounds.
 */
package com.galdafen.droid.zalvevel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.zalvevel.TrimmerProgressCallback
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ProgressBarView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet, 0, 0) {

    private val paint = Paint().apply {
        isAntiAlias = true
    }
    var onNewDataListener: TrimmerProgressCallback? = null
    /**
     * Left pixel bound of the track. Setting it re-clamps the bar center at once, so setters can
     * be called in any order.
     */
    var progressBarMinPosition = 0f
        set(value) {
            field = value
            updateProgressPosition()
        }
    var progressBarMaxPosition = 0f
        set(value) {
            field = value
            updateProgressPosition()
        }
    private var touchOnBar = false
    var progressBarColor = Color.WHITE
    private val cornerRadius = dpToPx(2f).toFloat()
    /**
     * Center of the bar in view pixels. It is only written here, and each write is followed by a
     * clamp into the inner range.
     */
    var progressBarCenterX = 0f
        private set
    var progressBarWidth = dpToPx(3f)
        set(value){
            field = value
            updateProgressPosition()
        }
    private var touchEnabled = true
    /**
     * Maps the center from the inner range (the bounds shrunk by half the used width on each side)
     * onto the full bounds, so a bar pushed to an edge reports that bound exactly. With bounds
     * 0..100 and width 10 the inner range is 5..95, so center 50 gives 0.5 and then 50. With
     * bounds 0..10 and width 10 the inner range is 5..5 and the fraction is 0/0 = NaN; roundToInt
     * throws on NaN, and the catch returns the min bound.
     */
    val progressBarPosition: Int
        get() = try {
            progressBarMinPosition.lerp(
                progressBarMaxPosition,
                (progressBarCenterX - progressBarMinPositionInternal) / (progressBarMaxPositionInternal - progressBarMinPositionInternal)
            ).roundToInt()
        } catch (_: Exception) {
            progressBarMinPosition.roundToInt()
        }

    var progress: Float
        get() {
            // An empty or inverted range gives 0 instead of dividing by zero or a negative span.
            return if (progressBarMaxPosition - progressBarMinPosition <= 0) {
                0f
            } else {
                max(
                    0f,
                    min(
                        (progressBarPosition - progressBarMinPosition) / (progressBarMaxPosition - progressBarMinPosition),
                        1f
                    )
                )
            }
        }
        set(value) {
            // The center is placed on the outer bounds, and updateProgressPosition then pulls it
            // into the inner range, so progress 0 leaves the bar flush with the left bound.
            progressBarCenterX = progressBarMinPosition.lerp(progressBarMaxPosition, value)
            updateProgressPosition()
        }
    private val minTouchWidth = dpToPx(30f).toFloat()
    private val progressBarMinPositionInternal
        get() = progressBarMinPosition + getProgressBarUsedWidth() / 2f

    private val progressBarMaxPositionInternal
        get() = progressBarMaxPosition - getProgressBarUsedWidth() / 2f

    /**
     * The used width is the configured width, capped at the rounded span between the bounds and
     * never negative. A span of 2.4 px with width 3 gives 2.
     */
    private fun getProgressBarUsedWidth(): Int {
        return max(
            0,
            min((progressBarMaxPosition - progressBarMinPosition).roundToInt(), progressBarWidth)
        )
    }

    private fun Float.lerp(to: Float, fraction: Float) = (to - this) * fraction + this
    fun dpToPx(dp: Float): Int = (dp * context.resources.displayMetrics.density).roundToInt()


    /**
     * Recomputed on every read, so it follows the current center and width; it spans the full view
     * height.
     */
    private val progressBarRect
        get() = RectF(
            progressBarCenterX - getProgressBarUsedWidth() / 2f,
            0f,
            progressBarCenterX - getProgressBarUsedWidth() / 2f + getProgressBarUsedWidth(),
            height.toFloat()
        )

    fun updateProgressPosition() {
        progressBarCenterX = max(
            progressBarMinPositionInternal,
            min(progressBarMaxPositionInternal, progressBarCenterX)
        )
        invalidate()
        // Fires on every clamp, including from setters and from the progress setter, not only from
        // drags.
        onNewDataListener?.updateProgressBarData()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        paint.color = progressBarColor
        val rect = progressBarRect
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // When touch is disabled the default View handling applies and the drag state is left
        // unchanged.
        if (!touchEnabled) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                //widen the touch area to the minimum touch width
                val rect = progressBarRect
                // A bar narrower than minTouchWidth gets a hit box minTouchWidth wide, centered on
                // the bar but kept inside the bounds, and anchored on whichever side has less
                // room. With minTouchWidth 30, a bar at 0..3 and bounds 0..100, left becomes
                // max(-13.5, 0) = 0 and right becomes 30.
                if (rect.width() < minTouchWidth) {
                    if (rect.left - progressBarMinPosition < progressBarMaxPosition - rect.right) {
                        rect.left = max(
                            rect.centerX() - minTouchWidth / 2f,
                            progressBarMinPosition
                        )
                        rect.right = min(rect.left + minTouchWidth, progressBarMaxPosition)
                    } else {
                        rect.right = min(
                            rect.centerX() + minTouchWidth / 2f,
                            progressBarMaxPosition
                        )
                        rect.left = max(rect.right - minTouchWidth, progressBarMinPosition)
                    }
                }
                // Only a down inside the widened box starts a drag. This result is returned for
                // the whole gesture, so the view keeps receiving moves only when it is true.
                touchOnBar = rect.contains(event.x, event.y)
            }

            MotionEvent.ACTION_MOVE -> {
                if (touchOnBar) {
                    // The center follows the finger x directly; the clamp in
                    // updateProgressPosition keeps it in range.
                    progressBarCenterX = event.x
                    updateProgressPosition()
                }
            }
        }
        // Up and cancel do not reset touchOnBar, so it keeps its value until the next down.
        return touchOnBar
    }

    fun setTouchEnabled(enabled: Boolean) {
        touchEnabled = enabled
    }

}
