/*
 * Loads the media collections for one request and merges them into a single list. It starts one
 * async call to loadMediaFile for each enabled file request and flattens the results in input
 * order. It then merges entries that share a collection type, places virtual collections in the
 * order the request lists them, and sorts physical ones by title. If nothing is found, it returns
 * a single empty placeholder.
 */
package picker.local.collection

import android.content.Context
import android.net.Uri
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import util.valueOrNull

/**
 * Helper that executes [LocalCollectionLoader] logic asynchronously.
 *
 * The class will fan-out work horizontally for each media file request that is
 * enabled in [LocalMediaCollectionRequest], then reduce the resulting
 * collection items into groups based on their [LocalCollectionType].
 * Finally, virtual collections follow the request's virtual collection order,
 * physical ones are sorted according to the request's ordering, and both are
 * returned in a single list.
 */
internal class LoadCollectionsCoroutine(
    private val request: LocalMediaCollectionRequest,
    private val loader: LocalCollectionLoader,
    private val context: Context
) {

    suspend fun run(scope: CoroutineScope): List<LocalMediaCollection> {
        val processedMediaTypes = request.mediaFileRequestList.filter { it.enabled }
        // awaitAll keeps the order of processedMediaTypes. If any load fails, that failure is
        // rethrown from here.
        val mediaTypeCollection = processedMediaTypes.map {
            scope.async {
                loader.loadMediaFile(context, request, it)
            }
        }.awaitAll().flatten()

        // Two entries count as one collection when their collectionType values are equal as map
        // keys. This happens, for example, when the image and video queries both find the same
        // folder.
        val groupCollectionAtLeve1 = mutableMapOf<LocalCollectionType, MutableList<LocalMediaCollection>>()
        mediaTypeCollection.forEach { model ->
            groupCollectionAtLeve1
                .getOrPut(model.collectionType) { mutableListOf() }
                .add(model)
        }

        val combineCollections = mutableListOf<LocalMediaCollection>()
        val physicalCollections = mutableListOf<LocalMediaCollection>()
        groupCollectionAtLeve1.forEach { (collectionType, models) ->
            if (models.isEmpty()) return@forEach
            val base = models.first()
            // A lone entry is reused as it is, without building a merged copy.
            if (models.size == 1) {
                when (collectionType) {
                    is LocalCollectionType.Physical -> physicalCollections += base

                    is LocalCollectionType.Virtual -> combineCollections += base
                }
                return@forEach
            }
            // The merged entry keeps the first entry's title, type and art, and concatenates the
            // id lists in load order. For example, Camera with ids [1, 2] from images and [7] from
            // videos becomes one Camera entry with [1, 2, 7].
            val merged = LocalMediaCollection(
                title = base.title,
                collectionType = base.collectionType,
                mediaFileIdList = models.flatMap { it.mediaFileIdList },
                featureArtUri = base.featureArtUri
            )
            when (collectionType) {
                is LocalCollectionType.Physical -> physicalCollections += merged

                is LocalCollectionType.Virtual -> combineCollections += merged
            }
        }

        val r = mutableListOf<LocalMediaCollection>()
        // Title ordering applies only to physical collections. Virtual ones take their order from
        // request.virtualCollections instead.
        val order: Comparator<LocalMediaCollection> = if (request.orderBy.descending) {
            compareByDescending { it.title }
        } else {
            compareBy { it.title }
        }

        // Virtual entries are matched to the requested collections by title. If two share a title,
        // the later one wins. A requested name that matches no title is simply left out.
        val sortedVirtual = combineCollections.toSet()
            .associateBy { model -> model.title }.let{ map ->
                request.virtualCollections.map { collectionType ->
                    map[collectionType.name]
                }.
                filterNotNull()
            }
        r += sortedVirtual
        r += physicalCollections.sortedWith(order)

        // The fallback runs only when no collection of either kind was produced.
        if (r.isEmpty() && request.virtualCollections.isNotEmpty()) {
            val virtualCollectionType = request.virtualCollections.first()
            // The title becomes "Unknown" when valueOrNull yields null for the name.
            val title = valueOrNull(virtualCollectionType.name) ?: "Unknown"
            r += LocalMediaCollection(
                title = title,
                collectionType = LocalCollectionType.Virtual(virtualCollectionType),
                mediaFileIdList = emptyList(),
                featureArtUri = Uri.EMPTY
            )
        }

        return r
    }

}
