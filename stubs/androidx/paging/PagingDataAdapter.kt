// Stand-in for androidx.paging.PagingDataAdapter of paging-runtime, which the registry does not serve. It
// presents PagingData through paging-common's public PagingDataPresenter on the main thread and tells the
// RecyclerView what each presented event changed.
package androidx.paging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/**
 * diffCallback is never used here: a refresh, prepend or prepend drop redraws the whole list,
 * where the paging library's adapter diffs old and new items.
 */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    @Suppress("unused") private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {

    private val presenter = object : PagingDataPresenter<T>(Dispatchers.Main.immediate) {
        override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {
            when (event) {
                is PagingDataEvent.Refresh -> notifyDataSetChanged()
                is PagingDataEvent.Append -> notifyTail(
                    event.startIndex, event.oldPlaceholdersAfter, event.inserted.size + event.newPlaceholdersAfter,
                )
                is PagingDataEvent.DropAppend -> notifyTail(
                    event.startIndex, event.dropCount + event.oldPlaceholdersAfter, event.newPlaceholdersAfter,
                )
                is PagingDataEvent.Prepend -> notifyDataSetChanged()
                is PagingDataEvent.DropPrepend -> notifyDataSetChanged()
            }
        }
    }

    /** The [oldCount] rows from [start] to the end became [newCount] rows. */
    private fun notifyTail(start: Int, oldCount: Int, newCount: Int) {
        notifyItemRangeChanged(start, minOf(oldCount, newCount))
        if (newCount > oldCount) notifyItemRangeInserted(start + oldCount, newCount - oldCount)
        if (oldCount > newCount) notifyItemRangeRemoved(start + newCount, oldCount - newCount)
    }

    /** Presents [pagingData]; it returns when a newer PagingData replaces this one. */
    suspend fun submitData(pagingData: PagingData<T>) = presenter.collectFrom(pagingData)

    fun submitData(lifecycle: Lifecycle, pagingData: PagingData<T>) {
        val owner = object : LifecycleOwner {
            override val lifecycle: Lifecycle get() = lifecycle
        }
        owner.lifecycleScope.launch { presenter.collectFrom(pagingData) }
    }

    /** The item at [position]; reading it tells the pager how far the list has been seen. */
    fun getItem(position: Int): T? = presenter[position]

    fun peek(index: Int): T? = presenter.peek(index)

    fun snapshot(): ItemSnapshotList<T> = presenter.snapshot()

    fun refresh() = presenter.refresh()

    fun retry() = presenter.retry()

    val loadStateFlow: Flow<CombinedLoadStates> get() = presenter.loadStateFlow.filterNotNull()

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) = presenter.addLoadStateListener(listener)

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) = presenter.removeLoadStateListener(listener)

    override fun getItemCount(): Int = presenter.size
}
