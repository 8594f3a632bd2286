/*
 * Loads each saved selection item's media file from the manager's media directory, one IO
 * coroutine per item, and returns them in the map's iteration order.
 */
package media.selection

import com.galdafen.droid.picker.provider.media.MediaFile
import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun MediaSelectionManager.collectSelectedMedia(): List<MediaFile> = coroutineScope {
    val manager = this@collectSelectedMedia
    val items = manager.getSavedSelection().mediaMap.values.toList()
    val results = items.map { item ->
        async(Dispatchers.IO) {
            loadMedia(item, manager)
        }
    }.awaitAll()
    // Items with no restorable file are dropped, so the list can be shorter than the selected
    // count.
    results.filterNotNull()
}

private suspend fun loadMedia(
    item: SavedSelectedMedia.Item,
    manager: MediaSelectionManager,
): MediaFile? {
    return item.getMediaFile(manager.mediaDir)
}
