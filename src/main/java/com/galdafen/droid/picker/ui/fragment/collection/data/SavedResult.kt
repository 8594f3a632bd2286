/*
 * Saves a collection screen's state either as an album's UUID or as a search query with its
 * extras. Each case writes its own Parcel format and reads it back through its own CREATOR in the
 * same order. The UUID travels by Java serialization, while the query and extras use Parcel's
 * string and bundle calls.
 */
package com.galdafen.droid.picker.ui.fragment.collection.data

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.picker.result.ResultItem

import java.util.UUID

/**
 * What a collection fragment last showed, kept across its recreation: an album or a search.
 */
@Keep
sealed interface SavedResult : ResultItem {

    /**
     * @property collectionId The UUID of the collection.
     */
    @Keep
    data class MediaCollectionResult(val collectionId: UUID) : SavedResult {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MediaCollectionResult> = object : Parcelable.Creator<MediaCollectionResult> {
                override fun createFromParcel(parcel: Parcel): MediaCollectionResult =
                    MediaCollectionResult(parcel.readSerializable() as UUID)

                override fun newArray(size: Int): Array<MediaCollectionResult?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(collectionId)
        }

        override fun toString(): String = "MediaCollectionResult(collectionId=$collectionId)"
    }

    @Keep
    data class MediaSearchResult(
        val searchQuery: String,
        val extras: Bundle?
    ) : SavedResult {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<MediaSearchResult> = object : Parcelable.Creator<MediaSearchResult> {
                override fun createFromParcel(parcel: Parcel): MediaSearchResult =
                    MediaSearchResult(parcel.readString()!!, parcel.readBundle(MediaSearchResult::class.java.classLoader))

                override fun newArray(size: Int): Array<MediaSearchResult?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(searchQuery)
            dest.writeBundle(extras)
        }

        override fun toString(): String = "MediaSearchResult(searchQuery=$searchQuery, extras=$extras)"
    }
}
