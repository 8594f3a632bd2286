package app.provider.query

import android.os.Parcelable
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import app.picker.request.MediaRequest

/**
 * Base of the Unsplash requests: the query map holds client_id, page and per_page (kept within
 * MIN_PER_PAGE..MAX_PER_PAGE), then what the subclass adds. PagedQuery.java is its Java form.
 */
abstract class PagedQuery(override val pagingInfo: PagingInfo) : MediaRequest, Parcelable {

    abstract fun MutableMap<String, String>.onBuildQueryMap()

    /**
     * The LinkedHashMap keeps insertion order; the subclass entries come last, so a subclass
     * writing "client_id", "page" or "per_page" replaces the values set before.
     */
    fun getQueryMap(key: String): Map<String, String> {
        val queryMap = LinkedHashMap<String, String>()
        queryMap["client_id"] = key
        queryMap["page"] = pagingInfo.page.toString()
        // Example: pageSize 500 is sent as 200 and pageSize 1 as 3. The page number is never
        // clamped.
        queryMap["per_page"] = pagingInfo.pageSize.coerceIn(MIN_PER_PAGE, MAX_PER_PAGE).toString()
        queryMap.onBuildQueryMap()
        return queryMap
    }

    companion object {
        const val MAX_PER_PAGE = 200
        const val MIN_PER_PAGE = 3
    }
}
