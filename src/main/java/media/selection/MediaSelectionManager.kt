package media.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.ui.holder.BoundViewHolder
import app.ui.holder.HolderState
import callback.SelectionCallback
import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia
import com.galdafen.droid.picker.ui.data.config.selection.MultiSelection
import com.galdafen.droid.picker.ui.data.media.Content
import app.util.MathUtils
import com.galdafen.droid.common.startup.StartupInitializationProvider
import moments.MediaListAdapter
import ui.viewholder.file.MediaFileViewHolder
import java.io.File
import java.util.UUID

/**
 * Owner of the media selection state. Selected media are stored in the order they were selected
 * in, backed by [SavedStateHandle].
 *
 * Changes are made through [select] or [deselect]; every applied change is reported to all
 * registered [SelectionCallback]s.
 */
class MediaSelectionManager(private val savedStateHandle: SavedStateHandle) {

    companion object {
        private const val MEDIA_FILE_SELECTION_MANAGER_SAVED_KEY_SELECTED_MEDIA =
            "media_file_selection_manager_saved_key_selected_media"
        private const val MEDIA_FILE_SELECTION_MANAGER_SAVED_KEY_MANAGER_ID =
            "media_file_selection_manager_saved_key_manager_id"
    }

    /**
     * Session UUID, stamped on every [SavedSelectedMedia.Item] this manager creates.
     */
    val sessionId: UUID by lazy {
        val id = savedStateHandle.get<UUID>(MEDIA_FILE_SELECTION_MANAGER_SAVED_KEY_MANAGER_ID) ?: MathUtils.randomUUID()
        // Written back every time, so a new id is reused after the next state restore.
        savedStateHandle[MEDIA_FILE_SELECTION_MANAGER_SAVED_KEY_MANAGER_ID] = id
        id
    }

    /**
     * LiveData holding the current selected count.
     */
    val countLiveData: LiveData<Int> by lazy {
        MutableLiveData(getSelectedCount())
    }

    /**
     * Directory used to persist selected media.
     */
    val mediaDir: File by lazy {
        val cacheDir = StartupInitializationProvider.application.filesDir.resolve("bcl_selection_cache")
        if (cacheDir.isFile) cacheDir.deleteRecursively()
        // keep only the folder of the current session
        cacheDir.listFiles()?.filter { it.name != sessionId.toString() }?.forEach { it.deleteRecursively() }
        cacheDir.resolve(sessionId.toString()).apply { mkdirs() }
    }

    /**
     * When true, [deselect] does not call [notifyCountChanged].
     */
    var batchDeselect = false

    /**
     * Registered media list adapters, grouped by pager entry.
     */
    val pagerEntries: LinkedHashMap<String, MutableList<MediaListAdapter>> by lazy {
        LinkedHashMap()
    }

    /**
     * Active callbacks of the current selection session.
     */
    val listeners: LinkedHashSet<SelectionCallback> by lazy {
        LinkedHashSet()
    }

    /**
     * Get the current [SavedSelectedMedia] from [savedStateHandle].
     */
    fun getSavedSelection() =
        savedStateHandle.get<SavedSelectedMedia>(MEDIA_FILE_SELECTION_MANAGER_SAVED_KEY_SELECTED_MEDIA)
            ?: SavedSelectedMedia(HashMap())

    /**
     * Get the number of media selected so far.
     */
    fun getSelectedCount() = getSavedSelection().mediaMap.size


    /**
     * Publishes the selected count to [countLiveData] and saves the selection snapshot to
     * [savedStateHandle].
     */
    fun setSnapshot(snapshot: SavedSelectedMedia) {
        if (countLiveData.value != snapshot.mediaMap.size) (countLiveData as MutableLiveData<Int>).value = snapshot.mediaMap.size
        savedStateHandle[MEDIA_FILE_SELECTION_MANAGER_SAVED_KEY_SELECTED_MEDIA] = snapshot
    }

    /**
     * Saves a selection entry to the manager and notifies the registered callbacks.
     *
     * @param position the adapter position of the selected item.
     * @param key the selection key of the selected media.
     */
    fun select(position: Int, key: String) {
        val savedMediaMap = getSavedSelection().mediaMap
        if (key in savedMediaMap) return
        // The first adapter whose item at this position has the same id as the key supplies the
        // media file.
        val mediaFile = pagerEntries.values
            .firstNotNullOfOrNull { adapters ->
                adapters.firstNotNullOfOrNull { adapter ->
                    (adapter.getItem(position) as? Content<*>)
                        ?.takeIf { it.id == key }?.media
                }
            }
        val item = SavedSelectedMedia.Item(
            sessionId,
            key,
            getSelectedCount(),
            position
        ).also { item -> mediaFile?.let { item.putMediaFile(mediaFile, mediaDir) } }

        var added = false
        val newMediaMap = LinkedHashMap(savedMediaMap).apply {
            // This map is a copy of the saved map, which was checked for the key at the start, so
            // this branch is not hit here.
            if (this[key] != null) return@apply
            this[key] = item
            added = true
        }
        // The snapshot is written even when nothing was added. The count then stays
        // unchanged.
        setSnapshot(SavedSelectedMedia(newMediaMap))
        if (added) {
            notifyCountChanged()
            // Listeners get onSelection only when a matching adapter item was found. An entry
            // saved without a media file still counts toward the total.
            mediaFile?.let { file -> forEachListener { it.onSelection(file, key, position, true) } }
        }
    }

    /**
     * Invoke [action] for every registered [SelectionCallback].
     */
    private fun forEachListener(action: (SelectionCallback) -> Unit) {
        for (listener in listeners) action(listener)
    }

    /**
     * Deselect a media item, shift the positions of the items selected after it and notify all
     * [SelectionCallback]s.
     *
     * @param key the selection key to deselect.
     */
    fun deselect(key: String) {
        val savedMedia = getSavedSelection().mediaMap
        val newMediaMap = LinkedHashMap(savedMedia)
        val removed = newMediaMap.remove(key)
            ?: return // This pattern ensures only deselect existing selected media file
        if (newMediaMap.isNotEmpty()) {
            // The index is built once before the loop, so each shifted item looks up its holders
            // without scanning every adapter again.
            val keyIndex = buildKeyIndex()
            val list = newMediaMap.values.toList()
            val lastIndex = list.lastIndex
            val startFrom = removed.position
            var index = startFrom
            var update: SavedSelectedMedia.Item
            // Only items at or after the removed item's old position move down by one. Each one
            // gets its new list index as its position, so positions stay 0..size-1 in selection
            // order.
            if (list.isNotEmpty() && index <= lastIndex) {
                do {
                    update = (list[index]).copy(position = index)
                    fun updatePosition() {
                        newMediaMap[update.key] = update
                        // A negative bindingAdapterPosition means the item was never bound, so its
                        // visible holders are not looked up.
                        if (update.bindingAdapterPosition < 0)
                            return // we cannot get list of holders at an item position that has not yet been bound
                        // Items that no holder is showing only get their saved entry updated.
                        val holders = keyIndex[update.key] ?: return // not visible; no remap needed
                        for (vh in holders) {
                            if (vh is MediaFileViewHolder) {
                                vh.updateSelection(
                                    update.position,
                                    vh.selectedState == HolderState.ENABLED
                                )
                            }
                        }
                    }
                    updatePosition()
                    index++
                } while (index <= lastIndex)
            }
        }

        setSnapshot(SavedSelectedMedia(newMediaMap))
        // With batchDeselect set, the caller must call notifyCountChanged itself once the batch is
        // done.
        if (!batchDeselect) notifyCountChanged()

        // The deselect callback gets the bindingAdapterPosition the removed item was saved with.
        removed.getMediaFile(mediaDir)?.let { mediaFile ->
            forEachListener { it.onSelection(mediaFile, key, removed.bindingAdapterPosition, false) }
        }
    }

    /**
     * Build a map of selection key → bound holders showing that media, across all registered adapters.
     */
    fun buildKeyIndex(): HashMap<String, ArrayList<BoundViewHolder>> {
        val map = HashMap<String, ArrayList<BoundViewHolder>>()
        for (entry in pagerEntries.entries) {
            for (adapter in entry.value) {
                for (holder in adapter.holderBinder.holders.values.filterIsInstance<BoundViewHolder>()) {
                    val content = holder.item as? Content<*> ?: continue
                    val selectionKey = content.selectionKey
                    // Several holders can show the same key, for example in different pager
                    // entries, so every key maps to a list.
                    val list = map[selectionKey] ?: ArrayList()
                    list.add(holder)
                    map[selectionKey] = list
                }
            }
        }
        return map
    }

    /**
     * Return if current media selection action/mode is multi-selection.
     */
    fun hasMultiSelection(): Boolean {
        return pagerEntries.values.any { adapters ->
            adapters.any {
                it.config.selection is MultiSelection
            }
        }
    }

    private var lastCount = 0

    /**
     * Notify the listeners when the selected count changes compared to the last notified one.
     */
    fun notifyCountChanged() {
        val count = getSavedSelection().mediaMap.size
        // Because the last notified count is stored, repeated calls with an unchanged count do not
        // reach listeners again.
        if (count == lastCount) return
        lastCount = count
        forEachListener { it.onCountChanged(count) }
    }
}
