/*
 * Adds spacing around each RecyclerView item by filling the offset rect that RecyclerView asks for
 * in getItemOffsets. The layout manager's kind and orientation pick the branch, and the stored
 * Type decides which sides are written: Type.VERTICAL sets the sides along the scroll direction,
 * and Type.HORIZONTAL sets the sides across it. Outer edges of the list get the full margin, while
 * inner gaps are split between neighbours so two adjacent items add up to about one margin. The
 * only constructor fixes the margin and sets the type to ALL.
 */
package app.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.galdafen.droid.common.extension.log.LogPriority
import logging.log
import com.galdafen.droid.common.widget.recycler.decoration.ItemMarginDecoration.Type

class ItemMarginDecoration : RecyclerView.ItemDecoration {

    // 2: item margin by type (modes 0 and 1, GIPHY's grids, are in ItemMarginDecoration.library.kt)
    private val mode : Int
    /**
     * Offset in pixels, as are all Rect offsets from an ItemDecoration; the constructor rejects
     * zero and negative values.
     */
    private val margin : Int
    /**
     * Held as Any but cast back to Type on every getItemOffsets call, so it must hold a Type value
     * or that cast throws.
     */
    private val config : Any


    constructor(
        margin: Int
    ) {
        this.mode = 2
        this.margin = margin
        this.config = Type.ALL
        // Runs after the fields are set but still during construction, so a margin of 0 or -4
        // throws IllegalArgumentException and no decoration is returned.
        require(margin > 0) { "Item margin must be greater than zero." }
    }


    override fun getItemOffsets(
        rect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base call zeroes the rect, so any side that the chosen Type does not write keeps a
        // zero offset.
        super.getItemOffsets(rect, view, parent, state)
        val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager

        //check if layoutManager is null
        if (layoutManager == null) {
            log(
                LogPriority.WARNING,
                "bcl_user_interface",
                "Can not set item margin. No layout manager is set for this Recyclerview (ID: ${parent.id}).",
                null
            )
            return
        }

        val itemsCount: Int = layoutManager.itemCount
        // The item's position in adapter order; it is compared with itemsCount to find the first
        // and last rows.
        val position: Int = layoutManager.getPosition(view)
        val isStaggeredGrid = layoutManager is StaggeredGridLayoutManager
        val type = config as Type
        val margin = margin

        // Branch order matters: GridLayoutManager is a subclass of LinearLayoutManager, so it must
        // be tested before the linear case or grids would get list spacing.
        when {
            isStaggeredGrid -> {
                val staggeredGridParams =
                    (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
                // Span data lives in the item's layout params; if they are of another type, the
                // item is left with zero offsets.
                if (staggeredGridParams == null) {
                    log(
                        LogPriority.WARNING,
                        "bcl_user_interface",
                        "Can not set item margin for StaggeredGridLayoutManager. Layout params of the item view is not StaggeredGridLayoutManager.LayoutParams.",
                        null
                    )
                    return
                }

                val lm: StaggeredGridLayoutManager = layoutManager as StaggeredGridLayoutManager
                val spanCount: Int = lm.spanCount
                val spanIndex: Int = staggeredGridParams.spanIndex
                when (lm.orientation) {
                    StaggeredGridLayoutManager.VERTICAL -> {
                        //vertical grid
                        if (type == Type.ALL || type == Type.VERTICAL) {
                            // When each item takes one span, position - spanIndex is the position
                            // of the first item in this row, so 0 or less marks the top row, e.g.
                            // position 2 in span 2. Inner rows get half a margin on each side,
                            // which adds to one margin between rows; with an odd margin such as 9
                            // the gap becomes 4 + 4 = 8.
                            rect.top =
                                if ((position - spanIndex) <= 0) margin else (margin / 2)

                            // spanCount - spanIndex counts the slots from this item to the end of
                            // its row; if those reach itemsCount, this row is the last one. With 3
                            // spans and 6 items, position 3 in span 0 gives 3 + 3 = 6, so it gets
                            // the full bottom margin.
                            rect.bottom =
                                if ((spanCount - spanIndex) + position >= itemsCount) margin else (margin / 2)
                        }

                        if (type == Type.ALL || type == Type.HORIZONTAL) {
                            // A full-span item covers the whole width, so both side edges are
                            // outer edges and get the full margin.
                            if (staggeredGridParams.isFullSpan) {
                                rect.right = margin
                                rect.left = margin
                            } else {
                                // Splits the side offsets so outer edges get the full margin and
                                // each inner gap sums to one margin. With margin 12 and 3 spans,
                                // span 0 gets 12/4, span 1 gets 8/8 and span 2 gets 4/12;
                                // neighbours add 4 + 8 = 12 and 8 + 4 = 12.
                                rect.left =
                                    (margin - spanIndex * margin / spanCount)
                                rect.right =
                                    ((spanIndex + 1) * margin / spanCount)
                            }
                        }

                    }
                    // Same rules as the vertical case with the axes swapped: rows become columns,
                    // so the scroll-direction offsets go to left and right and the split offsets
                    // go to top and bottom.
                    StaggeredGridLayoutManager.HORIZONTAL -> {
                        //horizontal grid
                        if (type == Type.ALL || type == Type.VERTICAL) {
                            rect.left = if ((position - spanIndex) <= 0) margin else margin / 2
                            rect.right =
                                if ((spanCount - spanIndex) + position >= itemsCount) margin else margin / 2
                        }
                        if (type == Type.ALL || type == Type.HORIZONTAL) {
                            if (staggeredGridParams.isFullSpan) {
                                rect.top = margin
                                rect.bottom = margin
                            } else {
                                rect.top = margin - spanIndex * margin / spanCount
                                rect.bottom = (spanIndex + 1) * margin / spanCount
                            }
                        }
                    }
                }
            }
            // Uses the same formulas as the staggered branch, but a full-width item is found by
            // spanSize equal to spanCount instead of by a full-span flag.
            layoutManager is GridLayoutManager -> {
                val gridLayoutParams = view.layoutParams as? GridLayoutManager.LayoutParams

                if (gridLayoutParams == null) {
                    log(
                        LogPriority.WARNING,
                        "bcl_user_interface",
                        "Can not set item margin for GridLayoutManager. Layout params of the item view is not GridLayoutManager.LayoutParams.",
                        null
                    )
                    return
                }

                val lm: GridLayoutManager = layoutManager
                val spanCount: Int = lm.spanCount
                val spanSize: Int = gridLayoutParams.spanSize
                val spanIndex: Int = gridLayoutParams.spanIndex
                when (lm.orientation) {
                    // StaggeredGridLayoutManager's VERTICAL and HORIZONTAL are defined from
                    // RecyclerView's orientation constants, the same values GridLayoutManager
                    // reports.
                    StaggeredGridLayoutManager.VERTICAL -> {
                        //vertical grid
                        if (type == Type.ALL || type == Type.VERTICAL) {
                            rect.top =
                                if ((position - spanIndex) <= 0) margin else (margin / 2)

                            rect.bottom =
                                if ((spanCount - spanIndex) + position >= itemsCount) margin else (margin / 2)
                        }
                        if (type == Type.ALL || type == Type.HORIZONTAL) {
                            if (spanSize == spanCount) {
                                rect.right = margin
                                rect.left = margin
                            } else {
                                rect.left =
                                    (margin - spanIndex * margin / spanCount)
                                rect.right =
                                    ((spanIndex + 1) * margin / spanCount)
                            }
                        }
                    }
                    StaggeredGridLayoutManager.HORIZONTAL -> {
                        //horizontal grid
                        if (type == Type.ALL || type == Type.VERTICAL) {
                            rect.left = if ((position - spanIndex) <= 0) margin else margin / 2
                            rect.right =
                                if ((spanCount - spanIndex) + position >= itemsCount) margin else margin / 2
                        }

                        if (type == Type.ALL || type == Type.HORIZONTAL) {
                            if (spanSize == spanCount) {
                                rect.top = margin
                                rect.bottom = margin
                            } else {
                                rect.top = margin - spanIndex * margin / spanCount
                                rect.bottom = (spanIndex + 1) * margin / spanCount
                            }
                        }
                    }
                }
            }
            // In a plain list each item is its own row, so only position 0 and the last position
            // get the full margin along the scroll direction; across it, every item gets the full
            // margin on both sides.
            layoutManager is LinearLayoutManager -> {
                when (layoutManager.orientation) {
                    LinearLayoutManager.VERTICAL -> {
                        if (type == Type.ALL || type == Type.VERTICAL) {
                            // With 3 items and margin 10, tops are 10, 5, 5 and bottoms are 5, 5,
                            // 10, so each gap between items is 10.
                            rect.top = if (position == 0) margin else margin / 2
                            rect.bottom = if (position == itemsCount - 1) margin else margin / 2
                        }

                        if (type == Type.ALL || type == Type.HORIZONTAL) {
                            rect.left = margin
                            rect.right = margin
                        }

                    }
                    LinearLayoutManager.HORIZONTAL -> {
                        if (type == Type.ALL || type == Type.VERTICAL) {
                            rect.left = if (position == 0) margin else margin / 2
                            rect.right = if (position == itemsCount - 1) margin else margin / 2
                        }
                        if (type == Type.ALL || type == Type.HORIZONTAL) {
                            rect.top = margin
                            rect.bottom = margin
                        }
                    }
                }
            }
            else -> {
                // Any other layout manager is spaced like a vertical list.
                if (type == Type.ALL || type == Type.VERTICAL) {
                    rect.top = if (position == 0) margin else margin / 2
                    rect.bottom = if (position == itemsCount - 1) margin else margin / 2
                }
                if (type == Type.ALL || type == Type.HORIZONTAL) {
                    rect.left = margin
                    rect.right = margin
                }
            }
        }
    }
}
