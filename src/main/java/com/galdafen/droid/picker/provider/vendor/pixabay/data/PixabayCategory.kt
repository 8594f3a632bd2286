/*
 * Models a Pixabay category as a parcelable media collection whose id is a UUID made from the
 * category type's value, with the default cover. Only the type's enum name and the title go into a
 * parcel, and the creator rebuilds the object from those two strings.
 */
package com.galdafen.droid.picker.provider.vendor.pixabay.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import cover.CoverUris
import app.picker.model.BaseMediaCollection
import uuid.toUuid

import com.galdafen.droid.picker.provider.vendor.pixabay.request.params.PixabayCategoryType

import java.util.UUID

@Keep
data class PixabayCategory(
    val type: PixabayCategoryType,
    override val title: String,
) : BaseMediaCollection(
    id = type.value.toUuid(),
    coverPhotoUri = CoverUris.defaultUri(),
    title = title,
    0
) {
    // Derived from id, type and title; computed once on first access
    override val cacheKey: UUID by lazy { computeCacheKey(this) }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum name is written, not its value, so that valueOf can restore it on read.
        parcel.writeString(type.name)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PixabayCategory> {
        /**
         * Reads follow writeToParcel's order of type name, then title; valueOf throws if the name
         * matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = PixabayCategory(
            PixabayCategoryType.valueOf(parcel.readString() ?: ""),
            parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<PixabayCategory?> {
            return arrayOfNulls(size)
        }

        /**
         * Joins id, type and title with colons before converting to a UUID, so a changed title
         * alone changes the input string.
         */
        private fun computeCacheKey(category: PixabayCategory): UUID {
            return "${category.id}:${category.type}:${category.title}".toUuid()
        }
    }
}
