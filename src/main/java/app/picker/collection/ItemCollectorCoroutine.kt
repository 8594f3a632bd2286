package app.picker.collection

import androidx.paging.PagingData
import ui.adapter.collection.MediaCollectionListAdapter

suspend fun MediaCollectionListAdapter.collectItem(item: PagingData<*>) {


    // Each emitted page of data is passed to the adapter unchanged.
    handlePropertyItem(item)


}
