/*
 * Configures a local media picker whose behavior depends on the "GALLERY_ITEM_TYPE" argument: the
 * video value lists videos and requests the video permission, and any other value lists photos and
 * requests the photo permission. createPagingSource builds a collection request from a
 * CollectionRequestStore and hands it to a paging source backed by the pipeline's cache writer.
 * createCombinedRequest turns a chosen collection into per-type file requests. Both lazy fields
 * call requireContext or requireArguments on first access, so they must first be read only after
 * the fragment is attached.
 */
package app.mediapicker

import android.os.Bundle
import com.galdafen.droid.common.permission.data.Permission
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType
import com.galdafen.droid.picker.provider.vendor.local.request.collection.CollectionRequestStore
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import com.galdafen.droid.picker.provider.vendor.local.request.collection.params.LocalCollectionOrder
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest
import com.galdafen.droid.picker.provider.vendor.local.request.file.params.LocalMediaFileOrder
import com.galdafen.droid.picker.ui.fragment.collection.data.MediaQuery.Collection
import com.galdafen.droid.picker.ui.fragment.collection.data.MediaQuery.SearchQuery
import app.picker.request.MediaRequest
import app.dialog.BasePermissionFragment
import app.image.pipeline.PipelineFactory
import app.permission.media.MediaPermissions
import com.galdafen.droid.picker.ui.fragment.collection.data.MediaQuery
import builder.LocalMediaFileRequestBuilder
import app.search.MediaSearchFragment
import app.picker.paging.MediaPagingSource
import app.util.MathUtils
import java.util.EnumMap

class MediaPickerProvider : LocalMediaPickerFragment() {
    /**
     * Built on first access and then reused by every later createPagingSource call.
     */
    private val collectionProvider = lazy { PipelineFactory(requireContext()).build() }
    /**
     * Can be null when the argument is absent; null never equals the video value, so it falls
     * through to the photo branches.
     */
    private val itemType = lazy { requireArguments().getString("GALLERY_ITEM_TYPE") }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun getSavedCollectionId(): String = "KEY_DROP_DOWN"

    /**
     * Ignores both parameters and returns a new fragment on each call.
     */
    override fun createMediaListFragment(extras: MediaQuery, pagingRequest: MediaRequest): LocalGalleryFragment {
        return LocalGalleryFragment()
    }

    override fun createSearchFragment(): MediaSearchFragment<*>? {
        return null
    }

    /**
     * A Collection becomes a combined request; a SearchQuery throws IllegalStateException through
     * error, so search queries are not supported.
     */
    override fun createCombinedRequest(extras: MediaQuery): LocalMediaFileRequest.CombinedRequest {
        return when (extras) {
            is Collection<*> -> {
                // The map starts empty, so takeIf always fails and requests come from
                // associateWith: one request for each of the three media types.
                val map = lazy { EnumMap<MediaType, LocalMediaFileRequest>(MediaType::class.java) }
                val collection = lazy { hashSetOf<LocalMediaCollection>() }
                // Throws ClassCastException if the query's collection is not a
                // LocalMediaCollection.
                val collectionBucket = extras.collection as LocalMediaCollection
                collection.value.add(collectionBucket)
                val requests = map.value.takeIf { it.isNotEmpty() }?.toMutableMap() ?: MediaType.entries.associateWith {
                    when (it) {
                        MediaType.IMAGE -> LocalMediaFileRequestBuilder(MediaType.IMAGE).build()
                        MediaType.VIDEO -> LocalMediaFileRequestBuilder(MediaType.VIDEO).build()
                        MediaType.AUDIO -> LocalMediaFileRequestBuilder(MediaType.AUDIO).build()
                    }
                }.toMutableMap()
                // Media types excluded by a physical collection get no file request
                collection.value.map {
                    // Example: a physical collection that excludes VIDEO leaves requests for IMAGE
                    // and AUDIO only, while a virtual collection removes nothing.
                    when (it.collectionType) {
                        is LocalCollectionType.Physical -> (it.collectionType as LocalCollectionType.Physical).excludedTypes
                        is LocalCollectionType.Virtual -> emptySet()
                    }
                }.flatten().toSet()
                    .forEach { type ->
                        requests.remove(type)
                    }
                // Each call gets a fresh UUID, the chosen collection as its only entry, and
                // ordering by modified date with the flag set to true.
                LocalMediaFileRequest.CombinedRequest(
                    null,
                    MathUtils.randomUUID(),
                    requests,
                    LocalMediaFileRequest.CombinedRequest.OrderBy(LocalMediaFileOrder.MODIFIED_DATE, true),
                    collection.value.toList()
                )
            }

            is SearchQuery<*> -> error("No result found")
        }
    }

    override fun createPagingSource(): MediaPagingSource<LocalMediaCollection> {
        val imagePipeline = collectionProvider.value
        // Audio is always excluded, plus exactly one of image or video. Example:
        // "GALLERY_ITEM_VIDEO" gives excluded {IMAGE, AUDIO}, so only VIDEO is enabled.
        val configure: (CollectionRequestStore) -> Unit = { store ->
            if (itemType.value == "GALLERY_ITEM_VIDEO") {
                store.excludedTypes.add(MediaType.IMAGE)
            } else {
                store.excludedTypes.add(MediaType.VIDEO)
            }
            store.excludedTypes.add(MediaType.AUDIO)
        }
        val store = CollectionRequestStore()
        // configure must run before the file requests are built, because the enabled flag for each
        // type is read from excludedTypes.
        configure(store)
        // A media type is requested only when the store does not exclude it
        val fileRequests = MediaType.entries.map { type ->
            LocalMediaCollectionRequest.MediaFileRequest(
                type,
                store.typeFilters[type] ?: emptyList(),
                !store.excludedTypes.contains(type)
            )
        }
        val uuid = MathUtils.randomUUID()
        // The store's own order is used when it has been set; otherwise collections are ordered by
        // title.
        val orderBy = store.orderBy ?: LocalMediaCollectionRequest.OrderBy(LocalCollectionOrder.TITLE)
        val collectionRequest = LocalMediaCollectionRequest(
            null,
            uuid,
            fileRequests,
            store.collections.toList(),
            store.excludedTypes.toSet(),
            orderBy
        )
        // The paging source shares the pipeline's cache writer context and collector.
        return MediaPagingSource(imagePipeline.cacheWriter.context, collectionRequest, imagePipeline.cacheWriter.collector)
    }


    override fun getPermissionResults(): List<Permission> {
        return buildList {
            // The requested permission mirrors the item type check in createPagingSource, so
            // videos and photos stay consistent with what is listed.
            if (itemType.value == "GALLERY_ITEM_VIDEO")
                add(MediaPermissions.videosPermission())
            else {
                add(MediaPermissions.photosPermission())
            }
        }
    }

    override fun createPermissionFragment(): BasePermissionFragment<*> {
        val fragment = StoragePermissionFragment()
        // The local copy shadows the lazy field and holds its resolved value, which may be null.
        val itemType = itemType.value
        // Forwards the same item type, so the permission fragment receives the argument this
        // fragment was given.
        fragment.arguments = Bundle().apply {
            putString("GALLERY_ITEM_TYPE", itemType)
        }
        return fragment
    }
}
