/*
 * Loads image, video and audio files through their own providers, merges them into one list and
 * serves pages of it, caching the merged list per request id. load casts its request to the
 * combined request type and passes it to loadMedia. loadMedia reuses cachedResult when the id
 * matches and no reload is asked for, and otherwise runs fetchCombined. fetchCombined runs one
 * concurrent fetchMediaType call per entry of the request's type map, logs and drops types that
 * fail, and orders the merged files. Paging is applied last, to the full list, so the reported
 * total is the size of the whole merged list.
 */
package app.media.picker

import android.content.Context
import app.paging2.PagingLoader
import com.galdafen.droid.common.extension.log.ToastUtils
import app.media3.MediaImageProvider
import app.media4.DurationHolder
import app.media4.DurationSource
import app.media4.ImageMediaFile
import com.galdafen.droid.picker.provider.collector.result.MediaResult
import com.galdafen.droid.picker.provider.media.params.MediaType
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.local.data.file.LocalMediaFile
import com.galdafen.droid.picker.provider.vendor.local.request.file.LocalMediaFileRequest
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import media.audio.AudioMediaProvider
import media.local.LocalVideoProvider
import paging.paginate

class CombinedMediaLoader : PagingLoader {
    /**
     * Holds the request id and merged list from the last successful fetch; every call on this
     * instance shares it, and it is cleared when a fetch throws.
     */
    var cachedResult: Pair<UUID, List<LocalMediaFile>>? = null
    override suspend fun load(
        context: Context,
        filesRequest: Any?,
        pagingInfo: PagingInfo?
    ): MediaResult<LocalMediaFile> {
        return loadMedia(context = context, filesRequest = filesRequest as LocalMediaFileRequest.CombinedRequest, pagingInfo = pagingInfo)
    }

    suspend fun loadMedia(
        context: Context,
        filesRequest: LocalMediaFileRequest.CombinedRequest,
        pagingInfo: PagingInfo?
    ): MediaResult<LocalMediaFile> {
        // request type 0 always loads again instead of using the cached list
        val isReloading = pagingInfo?.extras?.getInt("extra_request_type") ?: -1
        val mediaList = cachedResult?.let {
            if (it.first == filesRequest.requestId && isReloading != 0) it.second else null
        } ?: try {
            // An exception thrown by any type's fetch cancels the other fetches in this scope and
            // reaches the catch below, which drops the cache and returns a failure. Failures
            // returned as results do not throw, so that merged list is still cached.
            val list = coroutineScope {
                fetchCombined(
                    context = context,
                    filesRequest = filesRequest
                )
            }
            cachedResult = Pair(filesRequest.requestId, list)
            list
        } catch (e: Exception) {
            cachedResult = null
            return MediaResult.failure(e)
        }
        return if (pagingInfo != null) {
            MediaResult.success(
                mediaList.size,
                paginate(
                    pagingInfo.page,
                    pagingInfo.pageSize,
                    mediaList
                )
            )
        } else MediaResult.success(
            mediaList.size,
            mediaList
        )
    }

    private suspend fun CoroutineScope.fetchCombined(context: Context, filesRequest: LocalMediaFileRequest.CombinedRequest): List<LocalMediaFile> {
        val mediaList = filesRequest.mediaFileRequestMap.map { request ->
            async { fetchMediaType(entry = request, filesRequest = filesRequest, context = context)  }
        }.awaitAll().map { result ->
            when(result) {
                is MediaResult.Success -> {
                    result.mediaList
                }
                is MediaResult.Failure -> {
                    ToastUtils.logError("Something went wrong while fetching media list for combined media list", "demo_file_picker", result.throwable)
                    emptyList()
                }
            }
        }.flatten()
        // The second argument is 1 for descending order and 0 otherwise; this comparator sorts
        // only the non-sample files.
        val comparator = if(filesRequest.orderBy.descending) LocalMediaFileComparator(filesRequest, 1) else LocalMediaFileComparator(filesRequest, 0)
        // samples come first (images, videos, audio), followed by the sorted remaining files
        return with(mediaList.groupBy { it.isSample }) samplesAppended@{
            val images = ArrayList<LocalMediaFile>()
            val audio = ArrayList<LocalMediaFile>()
            val videos = ArrayList<LocalMediaFile>()
            // The checks run in order, so a sample that is an ImageMediaFile goes to images even
            // if it also has a duration type. A sample matching none of the three types is not
            // added to the result.
            this@samplesAppended[true]?.forEach { samples ->
                when (samples) {
                    is ImageMediaFile -> {
                        images.add(samples)
                    }
                    is DurationSource -> {
                        audio.add(samples)
                    }
                    is DurationHolder -> {
                        videos.add(samples)
                    }
                }
            }
            val data = this@samplesAppended[false]?.sortedWith(comparator) ?: emptyList()
            ArrayList<LocalMediaFile>().apply {
                addAll(images)
                addAll(videos)
                addAll(audio)
                addAll(data)
            }
        }
    }

    private suspend fun fetchMediaType(
        entry: Map.Entry<MediaType,LocalMediaFileRequest>,
        filesRequest: LocalMediaFileRequest.CombinedRequest,
        context: Context
    ) : MediaResult<LocalMediaFile> {
        // Each per-type request takes the combined request's collections in place of its own, so
        // every type is filtered by the same collections.
        val request = entry.value.buildUpon().run {
            collections.clear()
            collections.addAll(filesRequest.collections)
            build()
        }
        val provider = when(entry.key) {
            MediaType.IMAGE -> MediaImageProvider()
            MediaType.VIDEO -> LocalVideoProvider()
            MediaType.AUDIO -> AudioMediaProvider()
        }
        // each type is fetched whole; paging is applied to the combined list
        return provider.queryMedia(context, request.buildUpon().apply { paging = null }.build(), null)
    }
}
