/*
 * A download result that writes itself to a parcel by hand: each case writes its one value, and
 * its CREATOR reads that value back in the same order.
 */
package com.galdafen.droid.common.network.data

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * The result of a download: [Success] with the uri written, or [Failed] with the cause.
 */
@Keep
sealed interface Status : Parcelable {

    @Keep
    data class Failed(
        val cause: Throwable? = null
    ): Status {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The cause goes through Java serialization, so the throwable and everything it refers
            // to must be serializable; a null cause reads back as null.
            dest.writeSerializable(cause)
        }

        // Printed with the short type name
        override fun toString(): String = "Failed(cause=$cause)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failed> = object : Parcelable.Creator<Failed> {
                override fun createFromParcel(inParcel: Parcel): Failed = Failed(
                    cause = inParcel.readSerializable() as Throwable?
                )

                override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
            }
        }

    }

    @Keep
    data class Success(
        val uri: Uri
    ): Status {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(uri, flags)
        }

        // Printed with the short type name
        override fun toString(): String = "Success(uri=$uri)"

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = object : Parcelable.Creator<Success> {
                // The uri read back is asserted non-null, so a parcel without one throws instead
                // of giving a Success.
                override fun createFromParcel(inParcel: Parcel): Success = Success(
                    uri = inParcel.readParcelable(Uri::class.java.classLoader)!!
                )

                override fun newArray(size: Int): Array<Success?> = arrayOfNulls(size)
            }
        }

    }
}
