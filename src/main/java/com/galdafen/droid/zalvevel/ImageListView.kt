/*
 * Shows video frames as a horizontal strip whose pixel length lets maxVisibleImageCount images
 * span the view's width. The strip is cut into equal-stride segments, each one RecyclerView item.
 * recalculateLayout derives the sizes on setInputs and on every resize. The other methods convert
 * between scroll pixels, segments, image indices and a source-plus-frame position.
 */
package com.galdafen.droid.zalvevel

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.landing2.ImageListAdapter

import app.common.FlagDefaults

import app.zalvevel.ImageListListener
import app.zalvevel.ImageListScrollListener
import app.zalvevel.ImagePositionData
import app.zalvevel.VideoFrameSource

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class ImageListView(context: Context, attributeSet: AttributeSet?) :
    RecyclerView(context, attributeSet, 0) {
    /**
     * Width of the final segment, which can differ from itemStride; it is 0 until a layout has
     * images and a positive width.
     */
    var lastItemWidth = 0
        private set
    private var halfItemWidth = 0
    var itemStride: Int = 0
        private set
    var onNewDataListener: ImageListListener? = null
    private val inputItems: kotlin.collections.ArrayList<VideoFrameSource>
    private val listAdapter: ImageListAdapter
    private val linearLayoutManager: LinearLayoutManager

    private var scrollRunnable: FlagDefaults? = null

    var isDragging = false
    var totalRequiredPixels = 0

    /**
     * Target segment width in pixels, 50dp by default. The setter keeps halfItemWidth at its
     * integer half, which is the cut-off for giving a remainder its own segment.
     */
    var desiredItemWidth: Int = 0
        set(value) {
            field = value
            halfItemWidth = value / 2
        }

    /**
     * Caps how many images span one view width; visibleImageCount is this cap limited by the image
     * count at the last layout.
     */
    var maxVisibleImageCount: Int
    var visibleImageCount: Int
        private set
    var segmentCount: Int = 0
        private set

    val inputList: List<VideoFrameSource>
        get() = inputItems

    init {
        inputItems = ArrayList()
        maxVisibleImageCount = 200
        visibleImageCount = 200
        desiredItemWidth = (
            getContext().getResources().getDisplayMetrics().density * 50.0f
        ).roundToInt()
        listAdapter = ImageListAdapter(this)
        linearLayoutManager = LinearLayoutManager(getContext(), 0, false)
        adapter = listAdapter
        layoutManager = linearLayoutManager
        addOnScrollListener(ImageListScrollListener(this))
    }

    /**
     * Width 1000 with a 2500 px strip gives 1500; the result is never negative.
     */
    val scrollableValue: Int
        get() = max(0, totalRequiredPixels - width)

    /**
     * Adds itemStride times the first visible position to how far that item's left edge sits left
     * of the list's. Position 2, stride 150 and an item 100 px left of the list give 400. The
     * result is 0 when nothing is visible or the item's holder is not laid out.
     */
    val scrolledValue: Int
        get() {
        val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
        var screenOffset = 0
        if (firstPosition >= 0) {
            val viewHolder = findViewHolderForAdapterPosition(firstPosition)
            val view: View? = viewHolder?.itemView;
            if (view == null) {
                return 0
            }
            var itemsOffset = if (firstPosition > 0) itemStride * firstPosition else 0
            var location = IntArray(2)
            getLocationOnScreen(location)
            screenOffset = itemsOffset + location[0]
            location = IntArray(2)
            view.getLocationOnScreen(location)
            return screenOffset - location[0]
        }
        return screenOffset
    }


    /**
     * Walks the sources in order, skipping those without frames, until the running total passes i.
     * With 10, 0 and 5 frames, i = 12 gives source 2, frame 2. An i at or past the total gives
     * null.
     */
    fun getItemForImageIndex(i: Int): ImagePositionData? {
        val size: Int = inputItems.size
        var countedImages: Int = 0
        for (sourceIndex: Int in 0 until size) {
            val frameSource: VideoFrameSource = inputItems.get(sourceIndex)
            if (frameSource.frameCount > 0) {
                val frameCount: Int = frameSource.frameCount + countedImages
                if (i + 1 <= frameCount) {
                    return ImagePositionData(sourceIndex, i - countedImages)
                }
                countedImages = frameCount
            }
        }
        return null
    }

    val totalNumberOfImages: Int
        get() {
        var total = 0
        for (frameSource in inputItems) {
            var frameCount = frameSource.frameCount
            if (frameCount > 0) {
                total += frameSource.frameCount
            }
        }
        return total
    }

    /**
     * Clamps value to 0..scrollableValue and picks the segment that holds it. It then scrolls that
     * segment in by its start minus value. Stride 150 and value 400 give position 2 and offset
     * -100. Nothing happens until a layout has produced a stride and segments.
     */
    fun setScrollValue(value: Int) {
        var value = value
        val limitedValue: Int = min(value, scrollableValue)
        val firstItemOffset: Int = 0
        val clampedValue: Int = max(0, limitedValue)
        var position: Int = -1
        var stride: Int = itemStride
        if (stride > 0) {
            val count: Int = segmentCount
            if (count > 0) {
                val index: Int = clampedValue / stride
                position = max(0, min(index, count - 1))
            }
        }
        if (position >= 0) {
            if (position > 0) {
                value = itemStride * position
            } else {
                value = firstItemOffset
            }
            linearLayoutManager.scrollToPositionWithOffset(position, value - clampedValue)
            // Dropping the pending runnable first means at most one posted by this view is
            // waiting.
            val pendingRunnable: FlagDefaults? = scrollRunnable
            if (pendingRunnable != null) {
                removeCallbacks(pendingRunnable)
            }
            scrollRunnable = FlagDefaults(this,5)
            post(scrollRunnable)
        }
    }

    fun recalculateLayout() {
        totalRequiredPixels = 0
        segmentCount = 0
        itemStride = 0
        lastItemWidth = 0
        val width: Int = width
        val totalNumberOfImages: Int = totalNumberOfImages
        val imageCount: Int = min(totalNumberOfImages, maxVisibleImageCount)
        visibleImageCount = imageCount
        // Without width or frames every size stays 0, but the adapter is still notified.
        if (width > 0 && totalNumberOfImages > 0 && imageCount > 0) {
            // Width 1000, 500 images and 200 visible give 2500 px.
            val requiredPixels: Int =
                ((width.toFloat() / visibleImageCount.toFloat()) * totalNumberOfImages).roundToInt()
            totalRequiredPixels = requiredPixels
            val itemWidth: Int = desiredItemWidth
            // A non-positive target, or one that covers the whole strip, gives a single segment as
            // long as the strip.
            if (itemWidth <= 0 || itemWidth >= requiredPixels) {
                segmentCount = 1
                itemStride = requiredPixels
                lastItemWidth = requiredPixels
            } else {
                val fullItems: Int = requiredPixels / itemWidth
                val remainder: Int = requiredPixels % itemWidth
                // A short remainder is spread over the items instead of getting its own item
                if (remainder == 0 || remainder < halfItemWidth) {
                    // Target 150 on 2450 px gives 16 items with remainder 50, which is under 75.
                    // The stride becomes 153, and the last item takes the integer-division rest,
                    // giving 155.
                    segmentCount = fullItems
                    val stride: Int = itemWidth + (remainder / fullItems)
                    itemStride = stride
                    lastItemWidth = requiredPixels - (stride * fullItems) + stride
                } else {
                    // Target 150 on 2500 px leaves remainder 100, which is at least 75, so there
                    // are 17 segments: 16 of 150 and a last one of 100.
                    segmentCount = fullItems + 1;
                    itemStride = itemWidth;
                    lastItemWidth = remainder;
                }
            }
        }
        listAdapter.notifyDataSetChanged()
        val pendingRunnable: FlagDefaults? = scrollRunnable
        if (pendingRunnable != null) {
            removeCallbacks(pendingRunnable)
        }
        scrollRunnable = FlagDefaults(this,5)
        post(scrollRunnable)
    }

    /**
     * Scales the pixel to an image by proportion, subtracts 1 and clamps to 0..total-1. Pixel 1250
     * of 2500 with 500 images gives 249. The result is -1 when there are no images.
     */
    fun getImageIndexForPosition(i: Int): Int {
        val totalNumberOfImages: Int = totalNumberOfImages
        if (totalNumberOfImages > 0) {
            return max(
                0,
                min(
                    (
                        (i.toFloat() / totalRequiredPixels.toFloat()) * totalNumberOfImages
                    ).roundToInt() - 1,
                    totalNumberOfImages - 1
                )
            );
        }
        return -1;
    }

    /**
     * Hands the list the frame sources to show (a trimmed video is one source); the segments are
     * laid out anew.
     */
    fun setInputs(inputs: List<VideoFrameSource>) {
        inputItems.clear()
        inputItems.addAll(inputs)
        recalculateLayout()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        recalculateLayout()
    }

    companion object {
        @JvmField
        val INITIAL_VALUE = 0

        /**
         * Picks the image at a segment's right end, rounded and clamped, then resolves it through
         * getItemForImageIndex. With 500 images over 17 segments, segment 0 gives 28 and segment
         * 16 gives 499. The result is null when there are no images or no segments.
         */
        @JvmStatic
        fun resolveItemAt(
            imageListView: ImageListView,
            segmentIndex: Int
        ): ImagePositionData? {
            var imageIndex: Int? = null

            val totalNumberOfImages: Int = imageListView.totalNumberOfImages

            if (totalNumberOfImages > 0 && imageListView.segmentCount > 0) {
                val scaledIndex: Int =
                    ((totalNumberOfImages.toFloat() / imageListView.segmentCount.toFloat()) * (segmentIndex + 1)).roundToInt() - 1
                imageIndex = max(
                    0,
                    min(scaledIndex, totalNumberOfImages - 1)
                )
            }

            if (imageIndex != null)
                return imageListView.getItemForImageIndex(imageIndex)

            return null
        }
    }
}
