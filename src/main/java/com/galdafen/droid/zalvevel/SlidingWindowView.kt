/*
 * A two-handle range selector view: it dims its area with an overlay, cuts a clear window out of
 * that overlay between a left and a right bar drawable, and lets the user drag either bar or,
 * optionally, the whole window. Bar positions are stored as fractions of the view width, and all
 * pixel geometry (bar bounds, window bounds, active width) is recomputed from them and the current
 * view size on every access. onTouchEvent picks a drag mode on ACTION_DOWN, ACTION_MOVE feeds
 * incremental deltas to moveLeftBar/moveRightBar, which clamp, redraw and notify
 * onNewDataListener, and ACTION_UP ends the drag.
 */
package com.galdafen.droid.zalvevel

import androidx.core.content.ContextCompat
import app.zalvevel.SlidingWindowListener
import app.zalvevel.StrokeState
import com.galdafen.droid.minovan.R
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

class SlidingWindowView : View {

    /* CALIBRATION VALUES */
    var leftBarRatio = -1f
    var rightBarRatio = -1f

    /* DATA */
    var onNewDataListener: SlidingWindowListener? = null
    /**
     * Shared by every drawing stage in onDraw, so each stage resets it before use.
     */
    protected val paint = Paint().apply {
        isAntiAlias = true
    }
    protected val clipPath = Path()

    /* VARIABLES */
    // 0: left bar, 1: right bar, 2: whole window, 3: nothing touched
    private var touchMode = 3
    /**
     * Fraction of the view width at the left edge of the left bar; rightBarPosition is the
     * fraction at the right edge of the right bar, so the defaults put the bars at the two ends.
     */
    var leftBarPosition = 0f
    var rightBarPosition = 1f
    /**
     * Pixel width of the clear window, captured on ACTION_DOWN and held constant while the whole
     * window is dragged.
     */
    private var savedWindowWidth = 0f
    /**
     * X of the previous touch event, so each ACTION_MOVE yields only the movement since the last
     * one.
     */
    private var lastTouchX = 0f

    /* OPTIONS */
    internal var windowMovable = false
    var touchEnabled = true
    var drawOverlayBelowBar = false
    /**
     * In pixels, since moveLeftBar and moveRightBar subtract it from pixel coordinates.
     */
    var minGapBetweenTwoBars = 0f
    var leftBarDrawable: Drawable = ContextCompat.getDrawable(
        context, R.drawable.default_bar_32dp
    )!!
    var rightBarDrawable: Drawable = ContextCompat.getDrawable(
        context, R.drawable.default_bar_right
    )!!
    /**
     * Percent of the view height given to each bar; measureBar turns it into pixels.
     */
    var leftBarHeightPercentage = 75f
    var rightBarHeightPercentage = 75f
    /**
     * Grows the bar hit rectangle by this many pixels on every side.
     */
    var barTouchSpaceExtra = dpToPx(7f).toFloat()
    var cornerRadius = dpToPx(6f).toFloat()
    /**
     * The -1 dp defaults become negative pixels, which every "> 0" test in onDraw treats as no
     * border; a positive borderWidth overrides all four side widths.
     */
    var borderWidth = dpToPx(-1f).toFloat()
    var leftBorderWidth = dpToPx(-1f).toFloat()
    var rightBorderWidth = dpToPx(-1f).toFloat()
    var topBorderWidth = dpToPx(-1f).toFloat()
    var bottomBorderWidth = dpToPx(-1f).toFloat()
    /**
     * Only CONTENT is tested: it squares the overlay's corners, while the cleared window keeps
     * cornerRadius.
     */
    var applyCorner = StrokeState.BOTH
    var borderColor = Color.WHITE
    var overlayColor = Color.argb(160, 26, 26, 26)

    /* FUNCTIONS */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet, 0, 0)

    init {
        initView()
    }

    /**
     * A software layer gives the view its own bitmap, so the CLEAR pass in onDraw erases only this
     * view's overlay pixels.
     */
    protected fun initView() {
        this.setLayerType(
            LAYER_TYPE_SOFTWARE, null
        )
    }

    /**
     * Example: height 200 at 75 percent gives a 150 px tall bar; a 32 by 96 drawable gives ratio
     * 1/3 and a 50 px width. A drawable with no intrinsic size uses ratio 1.
     */
    protected fun measureBar(isLeft: Boolean): Size {
        val barHeight = height * (if (isLeft) leftBarHeightPercentage else rightBarHeightPercentage) / 100f
        val barDrawable = if (isLeft) leftBarDrawable else rightBarDrawable
        var ratio = if (barDrawable.intrinsicWidth > 0 && barDrawable.intrinsicHeight > 0) {
            barDrawable.intrinsicWidth.toFloat() / barDrawable.intrinsicHeight.toFloat()
        } else 1f
        if (isLeft) {
            if (leftBarRatio > 0f) ratio = leftBarRatio
        } else {
            if (rightBarRatio > 0f) ratio = rightBarRatio
        }
        val barWidth = barHeight * ratio
        return Size(barWidth.toInt(), barHeight.toInt())
    }

    /**
     * Clamps the left bar's new left edge to [0, right bar left minus gap minus left bar width],
     * then stores only the movement actually allowed.
     */
    protected fun moveLeftBar(dx: Float, doCalibration: Boolean) {
        val bounds = leftBarBounds
        val rightBounds = rightBarBounds
        val minX = 0f
        // Example: width 1000, left bar 50 px wide, right bar left at 600, gap 20 gives maxX 530;
        // a dx of 500 from 100 is cut to 430, adding 0.43.
        val maxX = rightBounds.left - minGapBetweenTwoBars - bounds.width()
        var tempX = bounds.left + dx
        if (tempX < minX) {
            tempX = minX
        } else {
            if (tempX > maxX) tempX = maxX
        }
        val tempDx = tempX - bounds.left
        leftBarPosition += tempDx / width
        // With false, the caller redraws and notifies after adjusting the other bar, as the
        // whole-window drag does.
        if (doCalibration) {
            invalidate()
            onNewDataListener?.updateProgressBar()
        }
    }

    /**
     * Mirror of moveLeftBar: the right edge is kept between the left bar's right edge plus gap
     * plus the right bar width, and the view width.
     */
    protected fun moveRightBar(dx: Float, doCalibration: Boolean) {
        val bounds = leftBarBounds
        val rightBounds = rightBarBounds
        val maxX = width.toFloat()
        val minX = bounds.right + minGapBetweenTwoBars + rightBounds.width()
        var tempX = rightBounds.right + dx
        if (tempX < minX) {
            tempX = minX
        } else {
            if (tempX > maxX) tempX = maxX
        }
        val tempDx = tempX - rightBounds.right
        rightBarPosition += tempDx / width
        if (doCalibration) {
            invalidate()
            onNewDataListener?.updateProgressBar()
        }
    }

    /**
     * Example: at density 2.0, 7 dp is 14 px, and -1 dp rounds to -2 px.
     */
    fun dpToPx(dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale).roundToInt()
    }

    /**
     * View width left after subtracting both bar widths.
     */
    val activeWidth: Int get() {
        return width - (measureBar(true).width + measureBar(false).width)
    }

    /**
     * Built from the fraction and the current size, so every access yields a fresh RectF that
     * callers may alter freely.
     */
    val leftBarBounds: RectF
        get() {
            val barSize = measureBar(true)
            val x1 = width * leftBarPosition
            val x2 = x1 + barSize.width
            // Centers the bar vertically in the view.
            val y1 = height / 2f - barSize.height / 2f
            val y2 = y1 + barSize.height
            return RectF(x1, y1, x2, y2)
        }
    val rightBarBounds: RectF
        get() {
            val barSize = measureBar(false)
            val x2 = width * rightBarPosition
            val x1 = x2 - barSize.width
            val y1 = height / 2f - barSize.height / 2f
            val y2 = y1 + barSize.height
            return RectF(x1, y1, x2, y2)
        }

    val leftBarSize: Size get() {
        return measureBar(true)
    }

    val rightBarSize: Size get() {
        return measureBar(false)
    }

    /**
     * The window's pixel start, at the left bar's inner edge; rightPosition is its end at the
     * right bar's inner edge.
     */
    val leftPosition: Float
        get() {
            val bounds = leftBarBounds
            return bounds.right
        }

    val leftPositionInActiveWidth: Float
        get() {
            val bounds = leftBarBounds
            return bounds.left
        }
    val rightPosition: Float
        get() {
            val bounds = rightBarBounds
            return bounds.left
        }
    /**
     * The right bar's left edge minus its width, that is, rightPosition shifted left by one
     * right-bar width.
     */
    val rightPositionInActiveWidth: Float
        get() {
            val bounds = rightBarBounds
            return bounds.left - bounds.width()
        }

    /**
     * Spans between the bars' inner edges; top comes from the left bar, bottom from the right bar.
     */
    fun getWindowBounds(): RectF {
        val bounds1 = leftBarBounds
        val bounds2 = rightBarBounds
        val x1 = bounds1.right
        val x2 = bounds2.left
        val y1 = bounds1.top
        val y2 = bounds2.bottom
        return RectF(x1, y1, x2, y2)
    }

    /**
     * Draw order matters: overlay, then the cleared window, then bars so the clear cannot erase
     * them, then borders clipped to the window.
     */
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // REGISTERING BOUNDS
        val leftBounds = leftBarBounds
        val rightBounds = rightBarBounds
        val x1 = leftBounds.right
        val x2 = rightBounds.left
        val h = height.toFloat()

        // DRAWING OVERLAY
        paint.reset()
        // The previous frame left the paint stroking in the border color, hence the reset just
        // before.
        paint.color = overlayColor
        run {
            // Unless drawn below the bars, the overlay is inset by each bar's width from the view
            // edges, not by the bars' current positions.
            val left =
                if (drawOverlayBelowBar) 0f else leftBounds.width()
            val top = 0f
            val right =
                if (drawOverlayBelowBar) width.toFloat() else width - rightBounds.width()
            val bottom = h
            val radiusX = if (applyCorner == StrokeState.CONTENT) 0f else cornerRadius
            val radiusY = radiusX
            canvas.drawRoundRect(
                left,
                top,
                right,
                bottom,
                radiusX,
                radiusY,
                paint
            )
        }

        // DRAWING CLEAR
        paint.reset()
        // Erases the window rectangle from the overlay already drawn, making it transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        run {
            val left = x1
            val top = 0f
            val right = x2
            val bottom = h
            val radiusX = cornerRadius
            val radiusY = radiusX
            canvas.drawRoundRect(
                left,
                top,
                right,
                bottom,
                radiusX,
                radiusY,
                paint
            )
        }

        // DRAWING BARS
        run {
            // Floor and ceil round the float bounds outward so the drawable covers the full bar
            // area.
            leftBarDrawable.setBounds(
                floor(leftBounds.left).toInt(),
                floor(leftBounds.top).toInt(),
                ceil(leftBounds.right).toInt(),
                ceil(leftBounds.bottom).toInt()
            )
            leftBarDrawable.draw(canvas)
        }
        run {
            rightBarDrawable.setBounds(
                floor(rightBounds.left).toInt(),
                floor(rightBounds.top).toInt(),
                ceil(rightBounds.right).toInt(),
                ceil(rightBounds.bottom).toInt()
            )
            rightBarDrawable.draw(canvas)
        }

        // BORDERS
        canvas.save()
        // The save above is paired with the restore at the end, so this clip does not outlast
        // onDraw.
        paint.reset()
        clipPath.reset()

        // PUSHING BORDERS
        if (borderWidth > 0f) {
            // The same path serves as the clip and, when a uniform border is set, as the stroked
            // outline.
            clipPath.addRoundRect(
                x1, 0f, x2, h, cornerRadius, cornerRadius, Path.Direction.CW
            )
        } else clipPath.addRect(
            x1, 0f, x2, h, Path.Direction.CW
        )
        canvas.clipPath(clipPath)
        paint.style = Paint.Style.STROKE
        paint.color = borderColor

        // DRAWING BORDERS
        if (borderWidth > 0f) {
            // A stroke is centered on its path and the clip hides the outer half, so doubling
            // leaves the visible width equal to borderWidth.
            paint.strokeWidth = borderWidth * 2
            canvas.drawPath(clipPath, paint)
        } else {
            // Each side is drawn only if its own width is positive; the clip again halves each
            // line.
            if (leftBorderWidth > 0f) {
                paint.strokeWidth = leftBorderWidth * 2
                canvas.drawLine(x1, 0f, x1, h, paint)
            }
            if (rightBorderWidth > 0) {
                paint.strokeWidth = rightBorderWidth * 2
                canvas.drawLine(x2, 0f, x2, h, paint)
            }
            if (topBorderWidth > 0) {
                paint.strokeWidth = topBorderWidth * 2
                canvas.drawLine(x1, 0f, x2, 0f, paint)
            }
            if (bottomBorderWidth > 0) {
                paint.strokeWidth = bottomBorderWidth * 2
                canvas.drawLine(x1, h, x2, h, paint)
            }
        }
        canvas.restore()
    }

    /**
     * ACTION_DOWN chooses touchMode; moves and release act on that mode; a disabled view hands
     * events to View.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnabled) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val touchX = event.x
                val touchY = event.y
                lastTouchX = event.x
                val touchedLeftX = lastTouchX
                val touchedLeftY = event.y
                var tempMode = 2
                run {
                    val bounds1 = leftBarBounds
                    val bounds2 = rightBarBounds
                    // Distance from the touch x to the nearer edge of each bar decides which bar
                    // is tested first.
                    val distanceFromLeftToBar1 = abs(bounds1.left - lastTouchX)
                    val distanceFromLeftToBar2 = abs(bounds2.left - lastTouchX)
                    val distanceFromRightToBar1 = abs(bounds1.right - lastTouchX)
                    val distanceFromRightToBar2 = abs(bounds2.right - lastTouchX)
                    val minDistanceToBar1 = kotlin.math.min(distanceFromLeftToBar1, distanceFromRightToBar1)
                    val minDistanceToBar2 = kotlin.math.min(distanceFromLeftToBar2, distanceFromRightToBar2)
                    // Example: touch at 120 with left bar edges 100 to 150 and right bar at 600 to
                    // 650 gives 20 against 480, so only the left bar is tested. On a tie the left
                    // bar is skipped.
                    if (minDistanceToBar1 < minDistanceToBar2) {
                        bounds1.left -= barTouchSpaceExtra
                        bounds1.right += barTouchSpaceExtra
                        bounds1.top -= barTouchSpaceExtra
                        bounds1.bottom += barTouchSpaceExtra
                        if (bounds1.contains(touchX, touchY)) tempMode = 0
                    }
                }
                // Tried when the left bar was not closer or its grown rectangle missed.
                if (tempMode == 2) {
                    val bounds = rightBarBounds
                    bounds.left -= barTouchSpaceExtra
                    bounds.right += barTouchSpaceExtra
                    bounds.top -= barTouchSpaceExtra
                    bounds.bottom += barTouchSpaceExtra
                    if (bounds.contains(touchX, touchY)) {
                        tempMode = 1
                    } else {
                        // Only inside the window, and only when windowMovable is true, does a
                        // touch start a whole-window drag; otherwise mode 3 ignores the gesture.
                        if (windowMovable && getWindowBounds().contains(
                                touchedLeftX, touchedLeftY
                            )
                        ) {
                            savedWindowWidth = getWindowBounds().width()
                        } else tempMode = 3
                    }
                }
                touchMode = tempMode
                // Returning false on mode 3 means this view gets no further events for this
                // gesture.
                return touchMode != 3
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastTouchX
                val dy = event.y
                lastTouchX = event.x
                when (touchMode) {
                    0 -> {
                        moveLeftBar(dx, true)
                        return true
                    }
                    1 -> {
                        moveRightBar(dx, true)
                        return true
                    }
                    2 -> {
                        // The bar in the direction of motion moves with clamping, then the other
                        // bar is placed to keep the saved width, so the window stops at the view
                        // edge.
                        val savedPosition = savedWindowWidth
                        if (dx < 0f) {
                            moveLeftBar(dx, false)
                            // Example: width 1000, left bar right edge 150, saved width 300, right
                            // bar 50 px wide puts the right edge at 500, a fraction of 0.5.
                            rightBarPosition =
                                (leftBarBounds.right + savedPosition + measureBar(false).getWidth()) / width
                        } else if (dx > 0f) {
                            moveRightBar(dx, false)
                            leftBarPosition =
                                (rightBarBounds.left - savedPosition - measureBar(true).getWidth()) / width
                        }
                        // Also runs when dx is zero, though no bar moved then.
                        invalidate()
                        onNewDataListener?.updateProgressBar()
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            }
            // Ends any drag, so later ACTION_MOVE events without a new ACTION_DOWN are ignored.
            MotionEvent.ACTION_UP -> {
                val dx = event.x
                val dy = event.y
                touchMode = 3
                return true
            }
        }
        // Actions not handled above go to View's default handling.
        return super.onTouchEvent(event)
    }
}
