/*
 * Defines the two kinds of local collection type, each parcelable and carrying a UUID id. A
 * Physical type stands for a directory with excluded media types, and a Virtual type wraps a named
 * query. Each subclass writes its own fields to a Parcel, and its CREATOR reads them back in the
 * same order.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.collection.param

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.galdafen.droid.picker.provider.media.params.MediaType
import app.picker.query.NamedQuery
import com.squareup.moshi.Json as FieldName
import util.typeName
import util.uuid

import java.io.File
import java.util.UUID

@Keep
sealed class LocalCollectionType(@FieldName(name = "id") val id: UUID) : Parcelable {
    /**
     * The id comes from the directory path alone, so two Physical types for one directory but with
     * different exclusions share an id.
     */
    @Keep
    data class Physical(
        @FieldName(name = "directory") val directory: File,
        @FieldName(name = "excluded_types") val excludedTypes: Set<MediaType>,
    ) : LocalCollectionType(directory.path.uuid) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(directory)
            dest.writeInt(excludedTypes.size)

            excludedTypes.forEach { mediaType -> dest.writeString(mediaType.name) }
        }

        internal companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Physical> = object : Parcelable.Creator<Physical> {
                override fun createFromParcel(parcel: Parcel): Physical {
                    val directory = parcel.readSerializable() as File
                    val excludedTypes = LinkedHashSet<MediaType>()
                    // Reads the count, then that many names; a null name or one not in MediaType
                    // throws, and LinkedHashSet keeps the order the names were written in.
                    repeat(parcel.readInt()) { excludedTypes += MediaType.valueOf(parcel.readString()!!) }
                    return Physical(directory, excludedTypes)
                }

                override fun newArray(size: Int): Array<Physical?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The id combines the query's type name, name and query text, so the same name and text under
     * another query type give a different id.
     */
    @Keep
    data class Virtual(
        @FieldName(name = "collection") val collection: NamedQuery,
    ) : LocalCollectionType((typeName(collection) + ":${collection.name}:${collection.query}").uuid) {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(collection, flags)
        }

        internal companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Virtual> = object : Parcelable.Creator<Virtual> {
                // Throws if a null collection was written.
                override fun createFromParcel(parcel: Parcel): Virtual =
                    Virtual(parcel.readParcelable(NamedQuery::class.java.classLoader)!!)

                override fun newArray(size: Int): Array<Virtual?> = arrayOfNulls(size)
            }
        }
    }
}
