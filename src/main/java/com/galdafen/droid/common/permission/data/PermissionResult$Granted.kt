package com.galdafen.droid.common.permission.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class `PermissionResult$Granted`(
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
    override fun toString(): String = "Granted(permission=$permission)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`PermissionResult$Granted`> = object : Parcelable.Creator<`PermissionResult$Granted`> {
            override fun createFromParcel(inParcel: Parcel): `PermissionResult$Granted` = `PermissionResult$Granted`(
                permission = inParcel.readParcelable(Permission::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<`PermissionResult$Granted`?> = arrayOfNulls(size)
        }
    }

}
