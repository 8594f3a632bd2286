package app.paging2

import android.content.Context
import com.galdafen.droid.picker.provider.collector.result.MediaResult
import com.galdafen.droid.picker.provider.paging.data.PagingInfo

/**
 * A collector of media: loads the page that [pagingInfo] describes for [request], or everything
 * when it is null.
 */
interface PagingLoader {
    suspend fun load(context: Context, request: Any?, pagingInfo: PagingInfo?): MediaResult<*>
}
