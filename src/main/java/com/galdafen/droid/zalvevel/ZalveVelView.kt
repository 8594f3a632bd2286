/*
 * Builds the trimmer: a card of image thumbnails, a sliding window with left and right bars over
 * it, a draggable progress bar and a fast seek bar, all inflated from one layout and styled from
 * XML attributes. After the sliding window is laid out, a posted block sets the progress bar
 * bounds from the window, computes the first trim and progress data, attaches listener objects
 * that each receive this view, and sets initialized. Trim data flows both ways:
 * updateTrimDataFromBars turns bar pixels into image indices, and setTrimData turns indices back
 * into a list scroll offset and bar fractions. trimDataSyncNeeded blocks the reverse conversion
 * for one posted turn after a programmatic set.
 */
package com.galdafen.droid.zalvevel

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import com.galdafen.droid.minovan.R
import app.zalvevel.EventParcel
import app.zalvevel.ZalveVelChangeListener
import app.zalvevel.ProgressBarData
import app.zalvevel.ProgressBarDataChangeListener
import app.zalvevel.SlidingWindowSyncListener
import app.zalvevel.StrokeState
import app.zalvevel.TrimmerCallbackImpl
import app.zalvevel.ZalveVelNewDataListener
import app.zalvevel.ZalveVelProgressListener
import app.zalvevel.TrimmerSeekBarListener
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ZalveVelView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet, 0, 0) {
    val imageListAndSlidingWindowContainer: ImageListAndSlidingWindowContainer
    val cardView: CardView
    val imageListView: ImageListView
    val slidingWindow: SlidingWindowView
    val progressBar: ProgressBarView
    val fastScroller: FastScroller
    /**
     * The initial 200 is stored without running the setter; only later assignments, including the
     * XML attribute, are forwarded to the list.
     */
    var maxVisibleImageCount = 200
        set(value) {
            field = value
            imageListView.maxVisibleImageCount = value
        }
    private var fastScrollerVisible = true
    /**
     * When false, updateFastScroller leaves the seek bar's progress alone and only updates its max
     * and alpha.
     */
    var syncFastScrollerProgress = true

    /** Whether the progress bar is shown. */
    private var progressBarVisible = true
    /**
     * Set to false by setTrimDataInternal until its posted restore runnable runs; meanwhile
     * updateTrimDataFromBars returns early, so bar positions just written are not converted back
     * into indices.
     */
    private var trimDataSyncNeeded = true
    private var cornerMode = StrokeState.BOTH
    private var progressBarExtraHeight = dpToPx(8f)
    private var trimData: EventParcel? = null
    private var barHeight = dpToPx(60f)
    /**
     * Holds the latest setTrimData request made before initialization. The posted setup block runs
     * it once.
     */
    @JvmField var pendingTrimDataCallback: Runnable? = null
    private var trimDataRestoreRunnable: Runnable? = null
    @JvmField var onReadyCallback: Runnable? = null

    var onZalveVelChangeListener: ZalveVelChangeListener? = null
    /**
     * The last value computed by updateProgressBarData; it is null while the progress bar is
     * hidden.
     */
    var progressBarData: ProgressBarData? = null
    var onProgressBarDataChangeListener: ProgressBarDataChangeListener? = null
    init {
        orientation = VERTICAL
        // Inflating with this view as root adds the layout's children here, so the findViewById
        // calls below find them.
        View.inflate(context, R.layout.layout_image_trimmer_view, this)
        imageListAndSlidingWindowContainer =
            findViewById(R.id.imageListAndSlidingWindowContainer)
        cardView = findViewById(R.id.cardView1)
        imageListView = findViewById(R.id.listView)

        slidingWindow = findViewById(R.id.slidingWindowView)
        progressBar = findViewById(R.id.progressBarView)
        fastScroller = findViewById(R.id.fastSeekbar)

        // With no attribute set, all child sizes and styles keep their defaults.
        if (attributeSet != null) {
            resources.obtainAttributes(
                attributeSet,
                R.styleable.image_trimmer_view
            ).apply {
                try {
                    maxVisibleImageCount = this.getInteger(
                        R.styleable.image_trimmer_view_necessary_image_count,
                        maxVisibleImageCount
                    )

                    val defaultBarHeight = barHeight
                    barHeight = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_image_height,
                        defaultBarHeight
                    )

                    cardView.layoutParams.height = barHeight

                    // The attribute integer is used directly as an index into
                    // StrokeState.values(), so the XML values must follow the enum's declaration
                    // order. A missing attribute selects the first constant.
                    cornerMode =
                        StrokeState.values()[getInt(R.styleable.image_trimmer_view_corner_mode, 0)]

                    //for left and right bar
                    slidingWindow.layoutParams.height = barHeight
                    getDrawable(R.styleable.image_trimmer_view_left_bar_drawable)?.let {
                        slidingWindow.leftBarDrawable = it
                    }
                    slidingWindow.leftBarHeightPercentage =
                        getFloat(
                            R.styleable.image_trimmer_view_left_bar_height_percentage,
                            slidingWindow.leftBarHeightPercentage
                        )
                    slidingWindow.leftBarRatio =
                        getFloat(
                            R.styleable.image_trimmer_view_left_bar_ratio,
                            slidingWindow.leftBarRatio
                        )

                    getDrawable(R.styleable.image_trimmer_view_right_bar_drawable)?.let {
                        slidingWindow.rightBarDrawable = it
                    }

                    slidingWindow.rightBarHeightPercentage =
                        getFloat(
                            R.styleable.image_trimmer_view_right_bar_height_percentage,
                            slidingWindow.rightBarHeightPercentage
                        )
                    slidingWindow.rightBarRatio =
                        getFloat(
                            R.styleable.image_trimmer_view_right_bar_ratio,
                            slidingWindow.rightBarRatio
                        )
                    // These dimensions are read as whole pixels, with the current float value
                    // truncated as the default, and then stored back as floats.
                    slidingWindow.barTouchSpaceExtra = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_bar_touch_space_extra,
                        slidingWindow.barTouchSpaceExtra.toInt()
                    ).toFloat()

                    setLeftRightBarTouchEnabled(
                        getBoolean(
                            R.styleable.image_trimmer_view_bar_touch_enabled,
                            true
                        )
                    )

                    slidingWindow.minGapBetweenTwoBars = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_minimum_bars_gap,
                        slidingWindow.minGapBetweenTwoBars.toInt()
                    ).toFloat()


                    slidingWindow.cornerRadius = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_corner_radius,
                        slidingWindow.cornerRadius.toInt()
                    ).toFloat()
                    slidingWindow.borderWidth = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_border_width,
                        slidingWindow.borderWidth.toInt()
                    ).toFloat()

                    slidingWindow.leftBorderWidth = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_left_border_width,
                        slidingWindow.leftBorderWidth.toInt()
                    ).toFloat()
                    slidingWindow.rightBorderWidth = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_right_border_width,
                        slidingWindow.rightBorderWidth.toInt()
                    ).toFloat()
                    slidingWindow.topBorderWidth = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_top_border_width,
                        slidingWindow.topBorderWidth.toInt()
                    ).toFloat()
                    slidingWindow.bottomBorderWidth = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_bottom_border_width,
                        slidingWindow.bottomBorderWidth.toInt()
                    ).toFloat()
                    slidingWindow.borderColor = getColor(
                        R.styleable.image_trimmer_view_border_color,
                        slidingWindow.borderColor
                    )
                    slidingWindow.overlayColor = getColor(
                        R.styleable.image_trimmer_view_sliding_window_inner_color,
                        slidingWindow.overlayColor
                    )

                    slidingWindow.drawOverlayBelowBar = getBoolean(
                        R.styleable.image_trimmer_view_draw_overlay_below_bar,
                        slidingWindow.drawOverlayBelowBar
                    )

                    imageListView.desiredItemWidth =
                        getDimensionPixelSize(
                            R.styleable.image_trimmer_view_image_min_width,
                            imageListView.desiredItemWidth
                        )

                    //progress bar item
                    progressBarVisible =
                        getBoolean(R.styleable.image_trimmer_view_progress_bar_visible, progressBarVisible)
                    progressBarExtraHeight = getDimensionPixelSize(
                        R.styleable.image_trimmer_view_progress_bar_extra_height,
                        progressBarExtraHeight
                    )
                    progressBar.visibility = if (progressBarVisible) VISIBLE else GONE
                    // The progress bar is taller than the image card by progressBarExtraHeight, so
                    // it can stick out above or below the thumbnails.
                    progressBar.layoutParams.height = barHeight + progressBarExtraHeight
                    progressBar.progressBarColor =
                        getColor(R.styleable.image_trimmer_view_progress_bar_color, Color.WHITE)
                    val progressBarTouchEnabled = getBoolean(
                        R.styleable.image_trimmer_view_progress_bar_touch_enabled,
                        true
                    )
                    setProgressBarTouchEnabled(progressBarTouchEnabled)

                    //fast scrollbar item
                    fastScrollerVisible =
                        getBoolean(R.styleable.image_trimmer_view_fast_seek_bar_visible, fastScrollerVisible)
                    fastScroller.visibility = if (fastScrollerVisible) VISIBLE else GONE

                    getDrawable(R.styleable.image_trimmer_view_fast_seek_bar_thumb)?.let {
                        fastScroller.setThumb(it)
                    }
                    getDrawable(R.styleable.image_trimmer_view_fast_seek_bar_progress_background)?.let {
                        fastScroller.background = it
                    }
                    fastScroller.progressTintList = ColorStateList.valueOf(
                        getColor(
                            R.styleable.image_trimmer_view_fast_seek_bar_progress_tint_color,
                            Color.WHITE
                        )
                    )
                    fastScroller.progressBackgroundTintList = ColorStateList.valueOf(
                        getColor(
                            R.styleable.image_trimmer_view_fast_seek_bar_progress_background_tint_color,
                            Color.WHITE
                        )
                    )
                    (fastScroller.layoutParams as LayoutParams).also {
                        // The cast works because children of this LinearLayout carry
                        // LinearLayout.LayoutParams; the margin defaults to 10dp.
                        it.topMargin = getDimensionPixelSize(
                            R.styleable.image_trimmer_view_fast_seek_bar_top_margin,
                            dpToPx(10f)
                        )
                    }
                } finally {
                    // In the finally block, so the typed array is released even when an attribute
                    // read throws.
                    recycle()
                }
            }
        }

        // The card corners follow the window's radius, except in OVERLAY mode, where the card
        // stays square.
        cardView.radius = slidingWindow.cornerRadius
        slidingWindow.applyCorner = cornerMode
        if (cornerMode == StrokeState.OVERLAY) {
            cardView.radius = 0f
        }


        // Posting to slidingWindow waits until after its layout, so its positions and widths are
        // real. The progress bounds must be set before updateProgressBarData reads progress.
        // Listeners are attached after the first computations, so those computations trigger no
        // listener callbacks except onZalveVelChangeListener. initialized is set before the
        // pending trim request runs, and the request's runnable calls setTrimDataInternal
        // directly.
        slidingWindow.post {
            updateFastScroller()
            progressBar.also {
                it.progressBarMinPosition = slidingWindow.leftPositionInActiveWidth
                it.progressBarMaxPosition = slidingWindow.rightPositionInActiveWidth
            }
            updateTrimDataFromBars()
            updateProgressBarData()
            setupListeners()
            initialized = true
            onReadyCallback?.run()
            pendingTrimDataCallback?.run()
        }
    }

    private fun setupListeners() {
        imageListAndSlidingWindowContainer.onImageListAndSlidingWindowContainerTouchListener =
            getImageListAndSlidingWindowContainerTouchListener()

        imageListView.onNewDataListener = getImageListNewDataListener()
        slidingWindow.onNewDataListener = getSlidingWindowNewDataListener()
        progressBar.onNewDataListener = getProgressBarNewDataListener()
        fastScroller.setOnSeekBarChangeListener(getFastScrollerProgressListener())
    }

    /**
     * Each factory wraps this view in a listener from app.zalvevel; setupListeners installs them
     * once, after layout.
     */
    private fun getFastScrollerProgressListener() = TrimmerSeekBarListener(this)

    private fun getImageListAndSlidingWindowContainerTouchListener() = TrimmerCallbackImpl(this)

    private fun getImageListNewDataListener() = ZalveVelNewDataListener(this)

    private fun getProgressBarNewDataListener() = ZalveVelProgressListener(this)

    private fun getSlidingWindowNewDataListener() = SlidingWindowSyncListener(this)

    private fun setTrimDataInternal(newTrimData: EventParcel) {
        // Cancels any earlier restore, so syncing resumes only one posted turn after the last
        // programmatic set.
        trimDataRestoreRunnable?.let(::removeCallbacks)
        trimDataRestoreRunnable = Runnable {
            trimDataSyncNeeded = true
            trimDataRestoreRunnable = null
        }
        trimDataSyncNeeded = false

        val startInputIndex = newTrimData.startIndex
        val totalStartSize = imageListView.totalRequiredPixels
        val totalNumberOfImages = imageListView.totalNumberOfImages
        // The start index, as a fraction of all images, times the total pixels, clamped to [0,
        // total]; zero images give 0. Index 25 of 100 images over 5000 px gives 1250.
        val requiredOffset = if (totalNumberOfImages <= 0) 0 else max(
            0,
            min(
                ((startInputIndex.toFloat() / totalNumberOfImages) * totalStartSize).roundToInt(),
                totalStartSize
            )
        )
        // Adding 1 makes the end offset reach the far edge of the last selected image: with 100
        // images over 5000 px, endIndex 49 gives 2500.
        val endInputIndex = newTrimData.endIndex + 1
        val totalEndSize = imageListView.totalRequiredPixels
        val totalNumberOfImages1 = imageListView.totalNumberOfImages
        val requiredOffsetEnd = if (totalNumberOfImages1 <= 0) 0 else max(
            0,
            min(
                ((endInputIndex.toFloat() / totalNumberOfImages1) * totalEndSize).roundToInt(),
                totalEndSize
            )
        )

        // The list scrolls as far as it can toward the start offset, and the rest shifts the left
        // bar. An offset of 1250 with 1000 scrollable scrolls 1000 and leaves 250 px.
        val finalOffset = min(requiredOffset, imageListView.scrollableValue)
        val extraPixelRemain = requiredOffset - finalOffset
        val containerWidth = slidingWindow.width
        val leftBarWidth = slidingWindow.leftBarSize.width.toFloat()
        val rightBarWidth = slidingWindow.rightBarSize.width.toFloat()
        val leftBarPositionInPixel = leftBarWidth + extraPixelRemain
        // leftBarPositionInPixel minus leftBarWidth is just the leftover pixels, so the left
        // fraction is leftover over container width. The right fraction adds the selection's pixel
        // span and the right bar width. With a leftover of 250, span 1250, bars 20 px wide and
        // container width 1000: left = 0.25 and right = (270 + 1250 + 20) / 1000 = 1.54, which is
        // then clamped to 1.
        val leftBarPosition = (leftBarPositionInPixel - leftBarWidth) / containerWidth
        val rightBarPosition =
            (leftBarPositionInPixel + (requiredOffsetEnd - requiredOffset) + rightBarWidth) / containerWidth

        imageListView.setScrollValue(finalOffset)
        slidingWindow.leftBarPosition = leftBarPosition
        slidingWindow.rightBarPosition = rightBarPosition
        // The clamps run after the raw values are assigned, so out-of-range values reach the
        // window first.
        if (leftBarPosition < 0f) {
            slidingWindow.leftBarPosition = 0f
        }

        if (rightBarPosition > 1f) {
            slidingWindow.rightBarPosition = 1f
        }
        slidingWindow.invalidate()
        // Passes the new bar positions on to the progress bar through the window's listener.
        slidingWindow.onNewDataListener?.updateProgressBar()

        // Stores and reports the requested indices as given, not values recomputed from the bars.
        trimData = newTrimData
        onZalveVelChangeListener?.onZalveVelChangeListener(newTrimData)

        // Re-enables trim syncing on the next turn of the message loop.
        post(trimDataRestoreRunnable)
    }

    fun setLeftRightBarTouchEnabled(enabled: Boolean) {
        slidingWindow.touchEnabled = enabled
    }

    fun setProgressBarProgress(progress: Float) {
        progressBar.progress = progress
    }

    fun setProgressBarTouchEnabled(enabled: Boolean) {
        progressBar.setTouchEnabled(enabled)
    }

    fun updateFastScroller() {
        val maxProgress = imageListView.scrollableValue
        // The window can be dragged as a whole only when the list has nothing to scroll; otherwise
        // scrolling is done through the list and the seek bar.
        val canSlide = maxProgress <= 0
        slidingWindow.windowMovable = canSlide

        if (fastScrollerVisible) {
            // Update fastScroller
            if (fastScroller.max != maxProgress) {
                fastScroller.max = maxProgress
                // Dimmed to 0.3 alpha when there is nothing to scroll. It is only updated when max
                // changes.
                fastScroller.alpha = if (maxProgress > 0) 1f else 0.3f
            }

            if (syncFastScrollerProgress) {
                fastScroller.progress = imageListView.scrolledValue
            }
        }
    }


    fun dpToPx(dp: Float): Int {
        return (dp * context.resources.displayMetrics.density).roundToInt()
    }

    @JvmField var initialized = false

    /**
     * The image index comes from the list scroll offset plus the bar's position in list pixels,
     * and a negative index becomes null. The reported x adds the left bar's width to the bar
     * center.
     */
    fun updateProgressBarData() {
        val newProgressData = if (progressBarVisible) {
            ProgressBarData(
                imageListView.getImageIndexForPosition(imageListView.scrolledValue + progressBar.progressBarPosition)
                    .takeIf { it >= 0 },
                progressBar.progress,
                progressBar.progressBarCenterX + slidingWindow.leftBarSize.width
            )
        } else {
            null
        }

        // Compared with equals, so an equal recomputation leaves the stored instance unchanged.
        if (newProgressData != progressBarData) {
            progressBarData = newProgressData
        }
    }

    fun updateTrimDataFromBars() {
        if (!trimDataSyncNeeded) return
        // leftPosition is the left bar's inset in the active width; rightPosition is the distance
        // from the right bar to the end of the active width.
        val leftPosition = slidingWindow.leftPositionInActiveWidth.roundToInt()
        val activeWidth = slidingWindow.activeWidth
        val rightPosition = (activeWidth - slidingWindow.rightPositionInActiveWidth.roundToInt())

        val layoutManager = imageListView.layoutManager as LinearLayoutManager
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()

        var newTrimData: EventParcel? = null
        // With no visible items, or with views not yet bound, the result is null, and that null is
        // still reported below if it differs.
        if (firstVisible >= 0 && lastVisible >= 0) {
            val firstView = imageListView.findViewHolderForAdapterPosition(firstVisible)?.itemView
            val lastView = imageListView.findViewHolderForAdapterPosition(lastVisible)?.itemView

            if (firstView != null && lastView != null) {
                val rvLoc = IntArray(2).apply { imageListView.getLocationOnScreen(this) }
                val rvLeft = rvLoc[0]
                val rvRight = rvLeft + imageListView.width

                val firstLoc = IntArray(2).apply { firstView.getLocationOnScreen(this) }
                val firstLeft = firstLoc[0]
                // The start pixel adds the bar inset, how far the first visible item lies left of
                // the list's edge, and stride times that item's index. With the list at x 0, the
                // first item at -30, an inset of 40, index 3 and stride 100, this gives 30 + 40 +
                // 300 = 370.
                val distanceFromContainerStartToStartOfItem = rvLeft - firstLeft + leftPosition
                val startAtPx = distanceFromContainerStartToStartOfItem +
                        if (firstVisible > 0) imageListView.itemStride * firstVisible else 0

                val lastLoc = IntArray(2).apply { lastView.getLocationOnScreen(this) }

                val distanceFromContainerEndFromEndOfItem =
                    rvRight - lastLoc[0] - rightPosition
                val endAtPx = distanceFromContainerEndFromEndOfItem +
                        if (lastVisible > 0) imageListView.itemStride * lastVisible else 0
                val startImageIndex = imageListView.getImageIndexForPosition(startAtPx)
                // The !! throws NullPointerException if no item maps to the computed index.
                val startLocalImagePosition = imageListView.getItemForImageIndex(startImageIndex)!!
                val endImageIndex = imageListView.getImageIndexForPosition(endAtPx)
                val endLocalImagePosition = imageListView.getItemForImageIndex(endImageIndex)!!
                val endRelativeInputIndex =endLocalImagePosition.inputPosition
                val endCurrentImageIndex = endLocalImagePosition.imagePosition
                val startSourceInputImageIndex = startLocalImagePosition.inputPosition
                val startSourceImageIndex = startLocalImagePosition.imagePosition
                newTrimData = EventParcel(
                    startSourceInputImageIndex,
                    startSourceImageIndex,
                    startImageIndex,
                    endRelativeInputIndex,
                    endCurrentImageIndex,
                    endImageIndex
                )
            }
        }
        // The listener fires only on a change, including a change to or from null.
        if (newTrimData != trimData) {
            trimData = newTrimData
            onZalveVelChangeListener?.onZalveVelChangeListener(newTrimData)
        }
    }

    fun getInputCount():Int{
        return imageListView.inputList.size
    }

    fun getTotalImageCount():Int{
        return imageListView.totalNumberOfImages
    }

    fun getVisibleImageCount():Int{
        return imageListView.visibleImageCount
    }

    fun getTrimData():EventParcel?{
        return trimData
    }

    /**
     * Before initialization only the latest request is kept. After it, the request runs at once on
     * the caller's thread and drops any pending one.
     */
    fun setTrimData(newTrimData: EventParcel) {
        val runnable = Runnable {
            setTrimDataInternal(newTrimData)
        }
        if (initialized) {
            pendingTrimDataCallback = null
            runnable.run()
        } else {
            pendingTrimDataCallback = runnable
        }
    }


}
