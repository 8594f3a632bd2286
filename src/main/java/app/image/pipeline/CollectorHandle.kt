package app.image.pipeline

import android.content.Context
import app.paging2.PagingLoader
import com.galdafen.droid.picker.provider.collector.result.MediaResult

/**
 * One collector of the pipeline and the application context it loads with.
 */
class CollectorHandle(@JvmField val collector: PagingLoader, @JvmField val context: Context) {
    /** Everything that [request] selects, in one result. */
    suspend fun collect(request: Any?): MediaResult<*> = collector.load(context, request, null)
}
