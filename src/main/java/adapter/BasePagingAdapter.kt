package adapter

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.holder.BoundViewHolder
import items.ItemAccess
import selection.adapter.SelectionAdapterDelegate

/**
 * A paging adapter whose holders are bound and released through [holderBinder], which also hands
 * the holders' events on to its observers.
 */
abstract class BasePagingAdapter<T : Any, VH : BoundViewHolder>(diffCallback: DiffUtil.ItemCallback<T>) :
    PagingDataAdapter<T, VH>(diffCallback) {

    /**
     * Built lazily on first use. Its ItemAccess reads through getItem, which can return null for a
     * placeholder and also tells Paging which position is being accessed.
     */
    val holderBinder: SelectionAdapterDelegate by lazy { SelectionAdapterDelegate(ItemAccess { getItem(it) }) }

    override fun onBindViewHolder(holder: VH, position: Int) = holderBinder.bindHolder(holder, position)

    override fun onViewRecycled(holder: VH) = holderBinder.unbindHolder(holder)
}
