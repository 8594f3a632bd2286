/*
 * Holds one page of a Pixabay search response, read from the JSON keys total, totalHits and hits.
 * Parceling writes both counts, then the list size, then each item, so any reader must take the
 * values back in that order.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.data

import Id.Json
import creator.ParcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.media.Media

@Keep
data class PixabayResult<M : Media>(
    @Json(name = "total") val totalResult: Int,
    @Json(name = "totalHits") val totalPerQuery: Int,
    @Json(name = "hits") val mediaList: List<M>
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalResult)
        dest.writeInt(totalPerQuery)
        // Size first, then each item
        dest.writeInt(mediaList.size)
        mediaList.forEach {
            // Each item is written with its own class information, so every Media in the list must
            // itself be Parcelable.
            dest.writeParcelable(it, flags)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PixabayResult<*>> = ParcelableCreator(26)
    }

}
