package com.galdafen.droid.picker.ui.adapter.collection

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.parcel2.ParcelFactory

import java.util.UUID

/**
 * Holds two parcelable records: one carries only a UUID, and the other carries a UUID with an int
 * position.
 */
class MediaCollectionListAdapter {

    @Keep
    data class SelectOnBinding(val id: UUID) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Parcel has no UUID writer of its own, so the id goes through Java serialization.
            dest.writeSerializable(id)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = ParcelFactory(9)
        }

    }

    @Keep
    data class SelectionState(val id: UUID, val position: Int) : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeSerializable(id)
            // The position comes after the id, so a reader must take the serializable before the
            // int.
            dest.writeInt(position)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = ParcelFactory(10)
        }

    }

}
