package com.galdafen.droid.picker.ui.fragment.collection.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import creators.ResultCreator

import app.picker.result.ResultItem

@Keep
data class `SavedResult$MediaSearchResult`(
    val searchQuery: String,
    val extras: Bundle?
) : ResultItem {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SavedResult$MediaSearchResult`> =
            ResultCreator(9)
    }

    override fun describeContents(): Int = 0
    /**
     * The query is written before the bundle; reading back must use this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(searchQuery)
        // A null bundle is still written, so a null extras value survives the round trip.
        dest.writeBundle(extras)
    }

    override fun toString(): String = "MediaSearchResult(searchQuery=$searchQuery, extras=$extras)"
}
