package com.galdafen.droid.picker.ui.fragment.permission.utils

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parcel.ParcelCreator

import permission.PermissionResult

@Keep
data class `PermissionStatus$Internet`(val isConnected: Boolean) : PermissionResult {

    override fun describeContents(): Int = 0
    /**
     * The flag goes in as an int, 1 for connected and 0 otherwise.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isConnected) 1 else 0)
    }

    override fun toString(): String = "Internet(isConnected=$isConnected)"

    /**
     * The Parcelable framework finds this creator by its field name, so the name and static field
     * must stay.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PermissionStatus$Internet`> = ParcelCreator(24)
    }
}
