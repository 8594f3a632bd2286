/*
 * Serves the picker's list of local media collections as pages. load hands the request to
 * LoadCollectionsCoroutine, which calls back into loadMediaFile once per media type. Each call
 * queries MediaStore through queryFiles and groups the rows into folder and virtual collections.
 * The last full list is cached under its request id, and each page is sliced from that list.
 */
package picker.local.collection

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import app.picker.query.NamedQuery
import builder.QueryBuilder
import app.paging2.PagingLoader
import com.galdafen.droid.picker.provider.collector.result.MediaResult
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.LocalCollectionType
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.`LocalVirtualCollection$Audio`
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.`LocalVirtualCollection$Image`
import com.galdafen.droid.picker.provider.vendor.local.data.collection.param.`LocalVirtualCollection$Video`
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.local.data.collection.LocalMediaCollection
import com.galdafen.droid.picker.provider.vendor.local.request.collection.LocalMediaCollectionRequest
import kotlinx.coroutines.coroutineScope
import paging.paginate
import java.io.File
import java.util.UUID

/**
 * Loads lists of [LocalMediaCollection] instances. The last loaded list is
 * kept together with its request id so that it can be reused.
 */
class LocalCollectionLoader : PagingLoader {

    /**
     * This is a single slot: each fresh load replaces it, and any failed load clears it.
     */
    private var cachedResult: Pair<UUID, List<LocalMediaCollection>>? = null

    override suspend fun load(
        context: Context,
        request: Any?,
        pagingInfo: PagingInfo?
    ): MediaResult<LocalMediaCollection> {
        // A request of any other type throws ClassCastException here, outside the try below.
        request as LocalMediaCollectionRequest
        return loadCollections(context, request, pagingInfo)
    }

    private suspend fun loadCollections(
        context: Context,
        request: LocalMediaCollectionRequest,
        pagingInfo: PagingInfo?
    ): MediaResult<LocalMediaCollection> {
        // The value is -1 when there are no paging info or extras. Bundle.getInt returns 0 for a
        // missing key, so extras without this key also bypass the cache.
        val requestType = pagingInfo?.extras?.getInt("extra_request_type") ?: -1
        // The cached list of the same request is reused unless the request type is 0
        val availableItems: List<LocalMediaCollection> = if (
            cachedResult?.first == request.requestId && requestType != 0
        ) {
            cachedResult!!.second
        } else {
            try {
                // coroutineScope waits for every per-type async child. If one fails, the others
                // are cancelled and the error surfaces in the catch.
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
                // Clearing the cache means the next call reloads rather than reusing stale data.
                // The error is returned as a failure result instead of being thrown.
                cachedResult = null
                return MediaResult.failure(e)
            }
        }

        // totalCount is always the full list size. For example, 25 collections with a page size of
        // 10 still report 25.
        val paginated: List<LocalMediaCollection> =
            pagingInfo?.let {
                paginate(it.page, it.pageSize, availableItems)
            } ?: availableItems

        return MediaResult.success(
            totalCount = availableItems.size,
            itemList = paginated
        )
    }

    /**
     * The albums that the MediaStore rows of one media type fill: one per folder, newest file first,
     * and one per requested virtual collection that takes this type. Files of a virtual collection
     * with its own where clause are queried apart.
     */
    internal fun loadMediaFile(
        context: Context,
        request: LocalMediaCollectionRequest,
        fileRequest: LocalMediaCollectionRequest.MediaFileRequest,
    ): List<LocalMediaCollection> {
        // Types outside includedTypes are skipped without querying MediaStore.
        if (fileRequest.mediaType !in request.includedTypes) return emptyList()
        val uri = when (fileRequest.mediaType) {
            MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            MediaType.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
        // Kind 0 selects _id and _data, applies the file request's where clause, and sorts by
        // date_modified descending. The first row of each group is therefore its newest file,
        // which becomes featureArtUri.
        val rows = queryFiles(context, QueryBuilder(uri).apply(ConfigurableLambda(fileRequest, 0)))
        // groupBy keeps first-seen order, so folders come out ordered by their newest file. A path
        // with no parent is grouped under the root directory.
        val collections = rows.groupBy { File(it.second).parentFile ?: File("/") }.map { (directory, files) ->
            LocalMediaCollection(
                title = directory.name,
                collectionType = LocalCollectionType.Physical(directory, request.excludedTypes),
                mediaFileIdList = files.map { it.first },
                featureArtUri = ContentUris.withAppendedId(uri, files.first().first),
            )
        }.toMutableList()
        // Each matching virtual collection with no where clause of its own reuses the rows already
        // loaded instead of querying again.
        request.virtualCollections.filter { takesType(it, fileRequest.mediaType) }.forEach { virtual ->
            val whereClause = virtual.query?.whereClause.orEmpty()
            val files = if (whereClause.isEmpty()) rows else queryFiles(
                context,
                QueryBuilder(uri).apply(ConfigurableLambda(fileRequest, 0)).apply { where(whereClause) },
            )
            // A virtual collection that matches no files adds no entry.
            if (files.isNotEmpty()) collections += LocalMediaCollection(
                title = virtual.name,
                collectionType = LocalCollectionType.Virtual(virtual),
                mediaFileIdList = files.map { it.first },
                featureArtUri = ContentUris.withAppendedId(uri, files.first().first),
            )
        }
        return collections
    }

    /**
     * Any other NamedQuery subtype accepts every media type.
     */
    private fun takesType(collection: NamedQuery, type: MediaType): Boolean = when (collection) {
        is `LocalVirtualCollection$Image` -> type == MediaType.IMAGE
        is `LocalVirtualCollection$Video` -> type == MediaType.VIDEO
        is `LocalVirtualCollection$Audio` -> type == MediaType.AUDIO
        else -> true
    }

    /**
     * The id and path of each row that the query selects, in its order.
     */
    private fun queryFiles(context: Context, builder: QueryBuilder): List<Pair<Long, String>> {
        val query = builder.build()
        // A null cursor throws here, and loadCollections turns that into a failure result.
        val cursor = context.contentResolver.query(
            query.uri, query.projections, query.selectionSql, query.selectionArgs, query.orderBySql,
        ) ?: throw IllegalStateException("No valid cursor found for ${query.uri}")
        // use closes the cursor even when reading throws. A missing _id or _data column throws
        // IllegalArgumentException.
        return cursor.use {
            val idIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
            val dataIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            buildList {
                while (it.moveToNext()) {
                    // Rows whose _data is null are dropped, since they have no path to group by.
                    if (!it.isNull(dataIndex)) add(it.getLong(idIndex) to it.getString(dataIndex))
                }
            }
        }
    }
}
