// GIPHY UI SDK code that R8 merged into ItemMarginDecoration (modes 0 and 1, the grid and staggered
// grid margins of its MarginProvider); the picker only builds mode 2. Kept verbatim, out of the build.
package app.recycler.decoration

/**
 * mode picks the branch in getItemOffsets. Mode 0 reads cellPadding on every call. Mode 1 uses the
 * cellPadding copied into margin at construction, so a later change is not seen.
 */
class ItemMarginDecorationLibrary {
    /**
     * Here margin is the span count, not a pixel size. The padding comes from config.cellPadding.
     */
    constructor(margin: Int,config: MarginProvider) {
        this.mode = 0
        this.margin = margin
        this.config = config
    }

    /**
     * Here margin is config.cellPadding, and the span count is read from config.spanCount at
     * layout time.
     */
    constructor(config: MarginProvider) {
        this.mode = 1
        this.config = config
        this.margin = config.cellPadding
    }

    fun getItemOffsets() {
        when (mode) {
            0 -> {
                // With a cellPadding of 16 and two spans, span 0 gets left 0 and right 8, and span
                // 1 gets left 8 and right 0. The outer edges are only flush when there are fewer
                // than 3 spans.
                val spanIndex: Int = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                val spanCount = margin
                val provider = config as MarginProvider
                // Odd padding is rounded down per side. A cellPadding of 15 gives 7 on each inner
                // side, 14 between cells and 15 at the bottom.
                rect.set(
                    if (spanIndex == 0 && spanCount < 3) 0 else provider.cellPadding / 2,
                    0,
                    if (spanIndex == spanCount - 1 && spanCount < 3) 0 else provider.cellPadding / 2,
                    provider.cellPadding
                )
                // Returning here skips the layout manager branches below, which read config as
                // Type.
                return
            }
            1 -> {
                // profile items span the full width without side margins
                val isUserProfile = parent.adapter?.getItemViewType(parent.getChildAdapterPosition(view)) ==
                        ViewType.UserProfile.ordinal
                val spanIndex: Int = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                val provider = config as MarginProvider
                // && binds tighter than ||, so a profile item gets 0 on both sides whatever its
                // span. A null adapter makes isUserProfile false.
                rect.set(
                    if (spanIndex == 0 && provider.spanCount < 3 || isUserProfile) 0 else margin / 2,
                    0,
                    if (spanIndex == provider.spanCount - 1 && provider.spanCount < 3 || isUserProfile) 0 else margin / 2,
                    margin
                )
                return
            }
        }

    }
}
