/*
 * Three outcomes of a permission check, each holding the Permission that was checked. Each case
 * writes its permission with writeParcelable and reads it back through Permission's class loader,
 * so the concrete group survives the round trip.
 */
package com.galdafen.droid.common.permission.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The outcome of checking a [Permission]. Partial access (the user picked some of the media) still
 * counts as granted: the picker opens with the chosen subset.
 */
@Keep
sealed class PermissionResult(open val permission: Permission) : Parcelable {

    /**
     * A type check, not a stored flag, so it cannot disagree with the case and is not written to
     * the parcel.
     */
    val isGranted: Boolean
        get() = this !is Denied

    @Keep
    data class Denied(
        override val permission: Permission
    ): PermissionResult(permission) {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable stores the permission's class name before its fields, and the reader
            // needs that name to choose that class's CREATOR.
            dest.writeParcelable(permission, flags)
        }

        /**
         * 0: the contents hold no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        // Printed with the short type name
        override fun toString(): String = "Denied(permission=$permission)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Denied> = object : Parcelable.Creator<Denied> {
                // Permission's class loader resolves the subclass named in the parcel; the !!
                // makes a parcel holding a null permission throw.
                override fun createFromParcel(inParcel: Parcel): Denied = Denied(
                    permission = inParcel.readParcelable(Permission::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<Denied?> = arrayOfNulls(size)
            }
        }

    }

    @Keep
    data class Granted(
        override val permission: Permission
    ): PermissionResult(permission) {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same layout as Denied, so only the outer type tells the two apart.
            dest.writeParcelable(permission, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Printed with the short type name
        override fun toString(): String = "Granted(permission=$permission)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Granted> = object : Parcelable.Creator<Granted> {
                override fun createFromParcel(inParcel: Parcel): Granted = Granted(
                    permission = inParcel.readParcelable(Permission::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<Granted?> = arrayOfNulls(size)
            }
        }

    }

    @Keep
    data class PartialGranted(
        override val permission: Permission
    ): PermissionResult(permission) {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Same layout again.
            dest.writeParcelable(permission, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        // Printed with the short type name
        override fun toString(): String = "PartialGranted(permission=$permission)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PartialGranted> = object : Parcelable.Creator<PartialGranted> {
                // Reads what writeToParcel wrote; the result keeps the concrete Permission
                // subclass it was given.
                override fun createFromParcel(inParcel: Parcel): PartialGranted = PartialGranted(
                    permission = inParcel.readParcelable(Permission::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<PartialGranted?> = arrayOfNulls(size)
            }
        }

    }
}
