package picker.local.collection

import android.content.Context
import collector.failure
import collector.success
import com.galdafen.droid.picker.provider.collector.result.CollectorResult
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import kotlinx.coroutines.coroutineScope
import paging.paginate
import provider.CollectionLoader
import java.util.UUID

/**
 * Loads lists of [LocalMediaCollection] instances. The last loaded list is
 * kept together with its request id so that it can be reused.
 */
class LocalCollectionLoader : CollectionLoader {

    private var cachedResult: Pair<UUID, List<LocalMediaCollection>>? = null

    override suspend fun load(
        context: Context,
        request: Any,
        pagingInfo: PagingInfo?
    ): CollectorResult<LocalMediaCollection> {
        request as LocalMediaCollectionRequest
        return loadCollections(context, request, pagingInfo)
    }

    private suspend fun loadCollections(
        context: Context,
        request: LocalMediaCollectionRequest,
        pagingInfo: PagingInfo?
    ): CollectorResult<LocalMediaCollection> {
        // With no paging info or no extra set, the type defaults to -1, which allows cache reuse.
        val requestType = pagingInfo?.extras?.getInt("extra_request_type") ?: -1
        // The cached list of the same request is reused unless the request type is 0
        val availableItems: List<LocalMediaCollection> = if (
            cachedResult?.first == request.requestId && requestType != 0
        ) {
            cachedResult!!.second
        } else {
            try {
                coroutineScope {
                    LoadCollectionsCoroutine(
                        request = request,
                        loader = this@LocalCollectionLoader,
                        context = context
                    ).run(this)
                }.also { items ->
                    cachedResult = Pair(request.requestId, items)
                }
            } catch (e: Exception) {
                // A failure clears the cache, so the next call loads again even when it has the
                // same requestId.
                cachedResult = null
                return CollectorResult.failure(e)
            }
        }

        val paginated: List<LocalMediaCollection> =
            pagingInfo?.let {
                // totalCount always reports the full list size, while itemList holds only the
                // requested page; with no paging info, the whole list is returned.
                paginate(it.page, it.pageSize, availableItems)
            } ?: availableItems

        return CollectorResult.success(
            totalCount = availableItems.size,
            itemList = paginated
        )
    }

}
