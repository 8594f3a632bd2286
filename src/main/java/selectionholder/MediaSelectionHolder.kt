package selectionholder

import androidx.recyclerview.widget.RecyclerView
import moments.MediaListAdapter

/**
 * The media list's selection with multi selection: the adapter and the listener that chooses and releases its items.
 * The adapter sets the listener while multi selection is on and clears it otherwise.
 */
class MediaSelectionHolder(val adapter: MediaListAdapter) {
    /**
     * Null while multi selection is off, since the adapter clears it then.
     */
    var selectionListener: SelectionListener? = null
}

/**
 * Keeps which items of a list are chosen, by selection key, and hands each change to the adapter's selection manager:
 * choosing an item selects it at its adapter position, releasing it deselects its key.
 */
abstract class SelectionListener(val view: RecyclerView, val adapter: MediaListAdapter) {
    /**
     * Keys in insertion order. The results of add and remove gate every change, so repeated calls
     * do nothing.
     */
    private val selected = LinkedHashSet<String>()

    fun isSelected(key: String) = key in selected

    /** Marks a key that the manager saved as chosen again, as after the list is recreated, and redraws its item. */
    fun restoreSelection(key: String) {
        // Only the local set changes, because the manager already holds the key; a key with no
        // adapter position redraws nothing.
        if (selected.add(key)) adapter.findPositionForKey(key).takeIf { it >= 0 }?.let(adapter::notifyItemChanged)
    }

    fun select(position: Int, key: String) {
        // A key that is already chosen returns early, so the manager never gets it twice.
        if (!selected.add(key)) return
        adapter.requireSelectionManager().select(position, key)
        adapter.notifyItemChanged(position)
    }

    fun deselect(key: String) {
        if (!selected.remove(key)) return
        adapter.requireSelectionManager().deselect(key)
        // deselect takes no position, so it is looked up here; a key no longer in the adapter
        // redraws nothing.
        adapter.findPositionForKey(key).takeIf { it >= 0 }?.let(adapter::notifyItemChanged)
    }

    /**
     * position is used only when selecting.
     */
    fun toggle(position: Int, key: String) = if (isSelected(key)) deselect(key) else select(position, key)
}
