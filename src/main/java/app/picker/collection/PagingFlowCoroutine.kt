/*
 * Creates the collection Pager from a rebuilt and converted copy of the compat paging config.
 */
package app.picker.collection

import androidx.paging.Pager
import androidx.paging.PagingData
import com.galdafen.droid.picker.provider.media.MediaCollection
import kotlinx.coroutines.flow.Flow

/**
 * Pager calls the factory once per generation, so each refresh gets a new source.
 */
fun <C : MediaCollection> MediaCollectionFragment<*, C, *>.pagingFlow() =


    Pager(
        config = getCollectionConfig()
            .pagingConfigCompat
            .buildUpon()
            .build()
            .toPagingConfig(),
        pagingSourceFactory = { createPagingSource() }
    )
        .flow as Flow<PagingData<C>>
