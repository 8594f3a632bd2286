package media.selection

import Ce.p_2
import com.galdafen.droid.picker.ui.adapter.file.utils.selection.manager.data.SavedSelectedMedia
import hg.D_2
import hg.L_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun collectSelectedMedia(
    scope: CoroutineScope,
    manager: MediaSelectionManager,
): Any? {
    // An empty selection produces no coroutines and passes an empty list.
    val items = manager.getSavedSelection().mediaMap.values.toList()
    val results = items.map { item ->
        scope.async(L_2.b + D_2.d()) {
            loadMedia(item, manager)
        }
    }.awaitAll()
    // The results are in the same order as the items, because awaitAll keeps the order of the
    // deferred values it is given.
    return p_2.X(results)
}

private suspend fun loadMedia(
    item: SavedSelectedMedia.Item,
    manager: MediaSelectionManager,
): Any? {
    return item.getMediaFile(manager.mediaDir)
}
