package app.holder

import app.adapter.DelegateAdapter

import app.loadmore.LoadMoreState

import app.tasks2.DeferredAction

/**
 * Multi-purpose holder; [kind] selects which role the two slots [first] and [second] play.
 */
class TaggedHolder(
    @JvmField val kind: Int
) {
    /**
     * Holds the LoadMoreState rule for the adapter constructor; every method casts it, so a holder
     * of another kind throws ClassCastException.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds the DelegateAdapter whose items list sizes the count and whose recyclerView receives
     * refresh posts.
     */
    @JvmField
    var second: Any? = null

    /**
     * Placement starts disabled, with start 2 and interval 4.
     */
    constructor(adapter: DelegateAdapter) : this(6) {
        this.first = LoadMoreState(2, 4, false)
        this.second = adapter
    }

    /**
     * Subtracts the slots inserted before a position; with start 2 and interval 4, position 7
     * gives (7-2)/5+1 = 2 and returns 5.
     */
    fun adjustPosition(cursorIndex: Int): Int {
        val rule = first as LoadMoreState
        if (!rule.enabled) {
            return cursorIndex
        }
        val start = rule.start
        val insertedBefore: Int
        // A start below 1 counts slots from the beginning, one after every interval items.
        if (start < 1) {
            insertedBefore = (cursorIndex + 1) / (rule.interval + 1)
        } else {
            if (cursorIndex < start) {
                return cursorIndex
            }
            insertedBefore = (cursorIndex - start) / (rule.interval + 1) + 1
        }
        return cursorIndex - insertedBefore
    }

    fun getItemCount(): Int {
        val rule = first as LoadMoreState
        val enabled = rule.enabled
        val adapter = second as DelegateAdapter
        if (!enabled) {
            return adapter.items.size
        }
        if (rule.start < 1) {
            val size = adapter.items.size
            return adapter.items.size / (first as LoadMoreState).interval + size
        }
        val remaining = adapter.items.size - (first as LoadMoreState).start
        // Fewer items than start means no slot is inserted.
        if (remaining < 0) {
            return adapter.items.size
        }
        // With start 2, interval 4 and 10 items, remaining is 8 and the count is 8/4 + 11 = 13.
        val total = adapter.items.size + 1
        return remaining / (first as LoadMoreState).interval + total
    }

    fun setPlacementEnabled(enabled: Boolean) {
        val rule = first as LoadMoreState
        if (rule.enabled == enabled) {
            return
        }
        // LoadMoreState is replaced rather than changed in place. A refresh is posted only when
        // the state actually changes and a view is attached.
        first = LoadMoreState(rule.start, rule.interval, enabled)
        val adapter = second as DelegateAdapter
        val view = adapter.recyclerView
        if (view != null) {
            view.post(DeferredAction(adapter, 23))
        }
    }
}
