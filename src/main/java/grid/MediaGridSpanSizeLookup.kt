package grid

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spans of the media grid: a section header (view type -1) fills the whole row, every media cell takes one column.
 */
class MediaGridSpanSizeLookup(private val recyclerView: RecyclerView, private val spanCount: Int) :
    GridLayoutManager.SpanSizeLookup() {
    /**
     * Without an adapter the type is null, so every position takes one column.
     */
    override fun getSpanSize(position: Int): Int =
        if (recyclerView.adapter?.getItemViewType(position) == -1) spanCount else 1
}
