/*
 * Describes a test media load through its paging info, an optional delay, an item count and an
 * optional collection. buildUpon moves these values into a mutable PickerState: page holds
 * itemCount and timestamp holds delayInMs. copy(action) runs action on that state and builds a new
 * request from the result. writeToParcel puts a presence int before each nullable field.
 */
package com.galdafen.droid.picker.provider.vendor.test.request

import request.MediaRequest
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import collection.PickerState
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.test.data.collection.TestCollection
import parcel.creators.KindedParcelCreator

@Keep
data class TestMediaRequest(
    override val pagingInfo: PagingInfo?,
    val delayInMs: Long?,
    val itemCount: Int,
    val collection: TestCollection?,
) : MediaRequest, Parcelable {

    inline fun copy(action: PickerState.() -> Unit): TestMediaRequest {
        val builder = buildUpon()
        builder.action()
        // itemCount falls back to 100 when page is null, zero or negative; for example, page -5
        // gives 100 and page 7 stays 7.
        return TestMediaRequest(
            pagingInfo = builder.paging,
            itemCount = builder.page?.takeIf { it > 0 } ?: 100,
            delayInMs = builder.timestamp,
            collection = builder.collection,
        )
    }

    fun buildUpon(): PickerState = PickerState().also {
        it.paging = pagingInfo?.copy()
        it.page = itemCount
        it.timestamp = delayInMs
        it.collection = collection
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag (0 = null, 1 = present)
        val pagingInfo = this.pagingInfo
        // With null paging, a 500 ms delay and 20 items, the writes are 0, then 1 and 500, then
        // 20, then the collection's flag.
        if (pagingInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pagingInfo.writeToParcel(dest, flags)
        }
        val delayInMs = this.delayInMs
        if (delayInMs == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(delayInMs)
        }
        // itemCount is non-null, so it is written without a flag.
        dest.writeInt(itemCount)
        val collection = this.collection
        if (collection == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            collection.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TestMediaRequest> = KindedParcelCreator(13)
    }
}
