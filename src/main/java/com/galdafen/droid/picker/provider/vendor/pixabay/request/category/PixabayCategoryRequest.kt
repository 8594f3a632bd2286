/*
 * Represents a Pixabay category query that carries paging info and an optional category type, and
 * can be passed between processes as a Parcelable. It adds no entries to the query map, and
 * buildUpon returns a new PixabayCategoryRequestBuilder.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.request.category

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import query.QueryRequest
import querybuilder.PixabayCategoryRequestBuilder
import com.galdafen.droid.picker.provider.paging.data.PagingInfo
import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayCategoryType

@Keep
data class PixabayCategoryRequest(
    override val pagingInfo: PagingInfo,
    val category: PixabayCategoryType?
): QueryRequest(pagingInfo) {

    fun buildUpon() = PixabayCategoryRequestBuilder().also {
        // The values are read but not applied to the builder.
        PagingInfo(1, PixabayCategoryType.entries.size)
        pagingInfo
        category
    }

    override fun MutableMap<String, String>.onBuildQueryMap() {}

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes pagingInfo first, then a 0/1 flag and, when a category is present, its enum constant
     * name. createFromParcel reads them in the same order and resolves the name with valueOf,
     * which throws IllegalArgumentException for a name the enum does not contain.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        pagingInfo.writeToParcel(dest, flags)
        if (category == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(category.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixabayCategoryRequest> = object: Parcelable.Creator<PixabayCategoryRequest> {
            override fun createFromParcel(source: Parcel): PixabayCategoryRequest {
                return PixabayCategoryRequest(
                    pagingInfo = PagingInfo.CREATOR.createFromParcel(source),
                    category = if (source.readInt() == 0) null else PixabayCategoryType.valueOf(source.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<PixabayCategoryRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
