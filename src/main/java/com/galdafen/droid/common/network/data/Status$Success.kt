package com.galdafen.droid.common.network.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import status.Status

@Keep
data class `Status$Success`(
    val uri: Uri
): Status {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The Uri is written with its own class marker, so readParcelable must use a loader that
        // sees Uri.
        dest.writeParcelable(uri, flags)
    }

    // Printed with the short type name
    override fun toString(): String = "Success(uri=$uri)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<`Status$Success`> = object : Parcelable.Creator<`Status$Success`> {
            override fun createFromParcel(inParcel: Parcel): `Status$Success` = `Status$Success`(
                uri = inParcel.readParcelable(Uri::class.java.classLoader)!!
            )

            override fun newArray(size: Int): Array<`Status$Success`?> = arrayOfNulls(size)
        }
    }

}
