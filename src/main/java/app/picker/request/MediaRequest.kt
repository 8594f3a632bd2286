package app.picker.request

import android.os.Parcelable
import com.galdafen.droid.picker.provider.paging.data.PagingInfo

/**
 * A request that a collector loads; [pagingInfo] is null when the whole result is wanted.
 */
interface MediaRequest : Parcelable {
    /**
     * PagedQuery narrows this to non-null, so its requests always load one page.
     */
    val pagingInfo: PagingInfo?
}
