/*
 * Loads the fragment's collections into its adapter after cancelling and awaiting any earlier load
 * job; nothing loads when the adapter is null.
 */
package app.picker.collection

import com.galdafen.droid.picker.provider.media.MediaCollection
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.collectLatest

suspend fun <C : MediaCollection> MediaCollectionFragment<*, C, *>.loadCollections(waitFor: Job?) {

    // Stop the previous load before starting a new one
    waitFor?.cancelAndJoin()

    (mediaAdapter ?: return).run {

        // collectLatest cancels submitting older PagingData once a newer one arrives.
        getMediaViewModel().getOrLoadPrimary(
            getCollectionFragmentId()
        ) { collectionFlow() }.collectLatest { item ->

            collectItem(item)

        }

    }

}
