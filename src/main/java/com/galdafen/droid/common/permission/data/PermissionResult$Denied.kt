package com.galdafen.droid.common.permission.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class `PermissionResult$Denied`(
    override val permission: Permission
): PermissionResult(permission) {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the concrete Permission subtype so the reader can rebuild it.
        dest.writeParcelable(permission, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Printed with the short type name
    override fun toString(): String = "Denied(permission=$permission)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PermissionResult$Denied`> = object : Parcelable.Creator<`PermissionResult$Denied`> {
            override fun createFromParcel(inParcel: Parcel): `PermissionResult$Denied` = `PermissionResult$Denied`(
                permission = inParcel.readParcelable(Permission::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<`PermissionResult$Denied`?> = arrayOfNulls(size)
        }
    }

}
