/*
 * Holds one page of an Unsplash photo search as Moshi decodes it: the overall hit count, the page
 * count and this page's photos. Parceling writes the two counts, the list size and then each photo
 * through UnsplashPhoto's own writeToParcel, and CREATOR reads that sequence back.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.data

import com.squareup.moshi.Json
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UnsplashSearchResult(
    @param:Json(name = "total") val total: Int,
    @param:Json(name = "total_pages") val totalPage: Int,
    @param:Json(name = "results") val itemList: List<UnsplashPhoto>
) : Parcelable {
    /*---------------------------------------------------------------------------------------------
    | METHODS: Parcelable
    |--------------------------------------------------------------------------------------------*/
    override fun describeContents() = 0

    /**
     * Photos are written back to back with no presence flags, because the list and its elements
     * are non-null. The size goes first so the reader rebuilds exactly that many photos through
     * UnsplashPhoto.CREATOR. An empty page writes just three ints: total, totalPage and 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(total)
        dest.writeInt(totalPage)
        dest.writeInt(itemList.size)
        for (item in itemList) {
            item.writeToParcel(dest, flags)
        }
    }

    companion object {
        /*-----------------------------------------------------------------------------------------
        | PROPERTIES: Class
        |----------------------------------------------------------------------------------------*/
        @JvmField
        val CREATOR: Parcelable.Creator<UnsplashSearchResult> = object : Parcelable.Creator<UnsplashSearchResult> {
            // Reads total, totalPage, the count and then each photo, as writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel) = UnsplashSearchResult(
                parcel.readInt(), parcel.readInt(), List(parcel.readInt()) { UnsplashPhoto.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int): Array<UnsplashSearchResult?> = arrayOfNulls(size)
        }
    }
}
