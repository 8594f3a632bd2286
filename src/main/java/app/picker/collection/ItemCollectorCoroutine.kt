/*
 * Feeds PagingData of any item type into the collection list adapter.
 */
package app.picker.collection

import androidx.paging.PagingData
import com.galdafen.droid.picker.provider.media.MediaCollection
import ui.adapter.collection.MediaCollectionListAdapter

suspend fun MediaCollectionListAdapter.collectItem(item: PagingData<*>) {


    // Generic types are erased, so this cast checks nothing at runtime.
    @Suppress("UNCHECKED_CAST")
    submitData(item as PagingData<MediaCollection>)


}
