package com.galdafen.droid.picker.provider.vendor.local.data.collection.param

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.galdafen.droid.picker.provider.media.params.MediaType
import app.picker.query.NamedQuery
import serialization.FieldName
import types.typeName
import util.uuid

import java.io.File
import java.util.UUID

@Keep
internal sealed class LocalCollectionType(@FieldName(name = "id") val id: UUID) : Parcelable {
    @Keep
    internal data class Physical(
        @FieldName(name = "directory") val directory: File,
        @FieldName(name = "excluded_types") val excludedTypes: Set<MediaType>,
    ) : LocalCollectionType(directory.path.uuid) {
        override fun describeContents(): Int = 0

        /**
         * Writes directory, count, then one enum name per excluded type; set order decides the
         * name order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(directory)
            dest.writeInt(excludedTypes.size)

            excludedTypes.forEach { mediaType -> dest.writeString(mediaType.name) }
        }

        internal companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Physical> = PhysicalCreator()
        }
    }

    @Keep
    internal data class Virtual(
        @FieldName(name = "collection") val collection: NamedQuery,
    ) : LocalCollectionType((typeName(collection) + ":${collection.name}:${collection.query}").uuid) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(collection, flags)
        }

        internal companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Virtual> = VirtualCreator()
        }
    }
}
