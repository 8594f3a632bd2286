/*
 * Builds the fragment's paged collection stream on the IO dispatcher.
 */
package app.picker.collection

import androidx.paging.PagingData
import com.galdafen.droid.picker.provider.media.MediaCollection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

suspend fun <C : MediaCollection> MediaCollectionFragment<*, C, *>.collectionFlow(): Flow<PagingData<C>> =
    withContext(Dispatchers.IO) {
        pagingFlow()
    }
