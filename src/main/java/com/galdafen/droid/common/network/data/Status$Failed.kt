package com.galdafen.droid.common.network.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import status.Status

@Keep
data class `Status$Failed`(
    val cause: Throwable? = null
): Status {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The cause travels by Java serialization, so it must be Serializable all the way through;
        // null is written and read back as null.
        dest.writeSerializable(cause)
    }

    // Printed with the short type name
    override fun toString(): String = "Failed(cause=$cause)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Status$Failed`> = object : Parcelable.Creator<`Status$Failed`> {
            override fun createFromParcel(inParcel: Parcel): `Status$Failed` = `Status$Failed`(
                cause = inParcel.readSerializable() as Throwable?
            )

            override fun newArray(size: Int): Array<`Status$Failed`?> = arrayOfNulls(size)
        }
    }

}
