package com.galdafen.droid.picker.ui.fragment.permission.utils

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import parcel.ParcelCreator

import permission.PermissionResult

import com.galdafen.droid.common.permission.data.PermissionItem

@Keep
data class `PermissionStatus$Local`(val result: List<PermissionItem>) : PermissionResult {

    override fun describeContents(): Int = 0
    /**
     * An empty list writes only the count 0 and no items.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The item count goes first so the list can be read back
        dest.writeInt(result.size)
        // Each item gets the caller's flags, so any per-item parcel behaviour follows the outer
        // write.
        result.forEach { dest.writeParcelable(it, flags) }
    }

    override fun toString(): String = "Local(result=$result)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PermissionStatus$Local`> = ParcelCreator(25)
    }
}
