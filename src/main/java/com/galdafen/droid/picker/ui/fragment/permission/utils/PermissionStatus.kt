/*
 * Two cases with their own Parcel formats: Internet stores its flag as an int, and Local stores a
 * count followed by each PermissionResult. Each CREATOR reads the values in the same order its
 * writeToParcel writes them.
 */
package com.galdafen.droid.picker.ui.fragment.permission.utils

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.galdafen.droid.common.permission.data.PermissionResult

/**
 * What a media list needs to show its media: a connection ([Internet]) or the device's media
 * permissions ([Local]).
 */
@Keep
sealed interface PermissionStatus : Parcelable {

    @Keep
    data class Internet(val isConnected: Boolean) : PermissionStatus {

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // True is written as 1 and false as 0; on reading, any nonzero value gives true.
            dest.writeInt(if (isConnected) 1 else 0)
        }

        override fun toString(): String = "Internet(isConnected=$isConnected)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Internet> = object : Parcelable.Creator<Internet> {
                override fun createFromParcel(parcel: Parcel): Internet = Internet(parcel.readInt() != 0)

                override fun newArray(size: Int): Array<Internet?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class Local(val result: List<PermissionResult>) : PermissionStatus {

        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The size goes first so the reader knows how many entries follow; an empty list
            // writes 0 and reads back empty.
            dest.writeInt(result.size)
            result.forEach { dest.writeParcelable(it, flags) }
        }

        override fun toString(): String = "Local(result=$result)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Local> = object : Parcelable.Creator<Local> {
                override fun createFromParcel(parcel: Parcel): Local =
                    Local(List(parcel.readInt()) { parcel.readParcelable(PermissionResult::class.java.classLoader)!! })

                override fun newArray(size: Int): Array<Local?> = arrayOfNulls(size)
            }
        }
    }
}
