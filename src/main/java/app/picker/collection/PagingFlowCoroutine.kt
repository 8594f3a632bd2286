package app.picker.collection

import androidx.paging.Pager
import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

/**
 * Copies the collection paging config before converting it; each load of the flow calls
 * createPagingSource for a fresh source.
 */
fun <C : Any> MediaCollectionFragment<C>.pagingFlow() =


    Pager(
        config = collectionConfig
            .pagingConfigCompat
            .buildUpon()
            .build()
            .toPagingConfig(),
        pagingSourceFactory = { createPagingSource() }
    )
        .flow as Flow<PagingData<C>>
