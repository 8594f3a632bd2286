/*
 * Supplies media pages to the Paging library by sending each load to a PagingLoader on the picker
 * dispatcher. Page keys are page numbers starting at 1. A shared AtomicInteger holds the item
 * offset sent with each request and is moved forward after each successful page. Pages only ever
 * carry a next key, and a Failure result becomes LoadResult.Error.
 */
package app.picker.paging

import android.content.Context
import android.os.Bundle
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.picker.coroutines.PickerDispatchers
import com.galdafen.droid.picker.provider.collector.result.MediaResult
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import app.paging2.PagingLoader
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

class MediaPagingSource<M : Any>(
  private val applicationContext: Context,
  private val mediaKey: Any?,
  private val collector: PagingLoader
) : PagingSource<Int, M>() {

  /**
   * Every load of this instance reads this item offset before its request and writes it after a
   * successful page.
   */
  private val currentPosition = lazy { AtomicInteger() }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, M> =
    withContext(PickerDispatchers.dispatcher + SupervisorJob()) {
      fetchPage(params)
    }

  override fun getRefreshKey(state: PagingState<Int, M>): Int? {
    return state.anchorPosition?.let { anchorPosition ->
      max(1, anchorPosition - state.config.initialLoadSize / 2)
    }
  }

  private suspend fun fetchPage(params: LoadParams<Int>): LoadResult<Int, M> {
    val pageNumber = params.key ?: 1

    val pageSize = params.loadSize

    val offset = currentPosition.value.get()

    val extras = Bundle().apply {
      putInt("extra_offset", offset)
      putInt(
        "extra_request_type",
        when (params) {
          is LoadParams.Append -> 1
          is LoadParams.Prepend -> 2
          is LoadParams.Refresh -> 0
        }
      )
    }

    val query = PagingInfo(pageNumber, pageSize, extras)

    return when (val result = collector.load(applicationContext, mediaKey, query)) {
      is MediaResult.Failure -> LoadResult.Error(result.throwable)
      else -> {
        result as MediaResult.Success<M>

        // This is the index of the page's last item relative to offset, so an empty page and a
        // one-item page both give 0.
        val resultSize = result.mediaList.size.dec().coerceAtLeast(0)

        val newVal = offset + resultSize

        // These are the items left after this page. Example: offset 0, 20 items and totalCount 50
        // give newVal 19 and 49 - 19 = 30 remaining, and the next offset becomes 20.
        val newCount = (result.totalCount.dec().coerceAtLeast(0) - newVal).coerceAtLeast(0)

        val nextKey: LoadResult<Int, M>

        // With a known total, the offset is capped at the last index, and a next key exists only
        // while items remain. Placeholders report offset items before the page and the remaining
        // count after it.
        if (result.totalCount > 0) {
          currentPosition.value.set((newVal + 1).coerceAtMost(result.totalCount.dec()))

          nextKey = if (params.placeholdersEnabled) LoadResult.Page(
            result.mediaList, null,
            if (newCount > 0) pageNumber + 1 else null,
            offset,
            newCount
          ) else LoadResult.Page(result.mediaList, null, if (newCount > 0) pageNumber + 1 else null)
        } else {
          // Without a total, paging continues only while pages come back non-empty.
          currentPosition.value.set(newVal + 1)
          nextKey = LoadResult.Page(
            result.mediaList,
            null,
            if (result.mediaList.isNotEmpty()) pageNumber + 1 else null
          )
        }

        nextKey
      }
    }
  }
}
