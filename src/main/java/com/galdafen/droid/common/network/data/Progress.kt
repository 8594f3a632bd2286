/*
 * Carries a download's byte counts across Parcel boundaries with a hand-written Parcelable.
 */
package com.galdafen.droid.common.network.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Progress(
    val totalBytes: Long,
    val downloadedBytes: Long,
): Parcelable {

    override fun describeContents(): Int {
        // No file descriptors inside, so no content flags.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write order must match the read order in createFromParcel: total first, then downloaded;
        // swapping either side silently exchanges the values.
        dest.writeLong(totalBytes)
        dest.writeLong(downloadedBytes)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Progress> = object : Parcelable.Creator<Progress> {
            override fun createFromParcel(inParcel: Parcel): Progress = Progress(
                totalBytes = inParcel.readLong(),
                downloadedBytes = inParcel.readLong(),
            )

            override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
        }
    }

}
