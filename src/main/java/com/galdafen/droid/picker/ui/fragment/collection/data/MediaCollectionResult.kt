package com.galdafen.droid.picker.ui.fragment.collection.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import creators.ResultCreator

import app.picker.result.ResultItem

import java.util.UUID

/**
 * @property collectionId The UUID of the collection.
 */
@Keep
data class `SavedResult$MediaCollectionResult`(val collectionId: UUID) : ResultItem {

    /**
     * The Parcelable framework finds this creator by its field name, so the name and static field
     * must stay.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`SavedResult$MediaCollectionResult`> =
            ResultCreator(8)
    }

    override fun describeContents(): Int = 0
    /**
     * The UUID goes in as a Serializable, so reading it back must use the matching Serializable
     * read, in the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(collectionId)
    }

    override fun toString(): String = "MediaCollectionResult(collectionId=$collectionId)"
}
