package com.galdafen.droid.picker.provider.collector.result

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.media.Media
import app.parcel2.ParcelFactory

/**
 * Represents a successful operation.
 */
@Keep
data class `MediaResult$Success`<M : Media>(
    val totalCount: Int,
    val mediaList: List<M>,
    val extras: Bundle?
) : Permission<M>(), Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Field order is totalCount, list size, each item, extras; the reader must consume them in
     * this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(totalCount)
        // List size precedes the items
        dest.writeInt(mediaList.size)
        // Each item is written with writeParcelable, so every element of M must itself be
        // Parcelable.
        for (item in mediaList)
            dest.writeParcelable(item, flags)
        dest.writeBundle(extras)
    }

    override fun toString(): String =
        "Success(totalCount=$totalCount, mediaList=$mediaList, extras=$extras)"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<`MediaResult$Success`<*>> = ParcelFactory(16)
    }
}
