/*
 * Carries a source Uri together with the Uri and File it was downloaded to, so all three can
 * travel as one Parcelable in a Bundle or Intent.
 */
package com.galdafen.droid.picker.ui.fragment.utils.download

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

@androidx.annotation.Keep
data class DownloadedUri(val input: Uri, val outputUri: Uri, val outputFile: File) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(input, flags)
        dest.writeParcelable(outputUri, flags)
        // File is not Parcelable, so it goes through Java serialization; createFromParcel must
        // read the three values back in this same order.
        dest.writeSerializable(outputFile)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DownloadedUri> = object : Parcelable.Creator<DownloadedUri> {
            override fun createFromParcel(it: Parcel): DownloadedUri =
                DownloadedUri(it.readParcelable<Uri>(Uri::class.java.classLoader)!!, it.readParcelable<Uri>(Uri::class.java.classLoader)!!, it.readSerializable() as File)

            override fun newArray(size: Int): Array<DownloadedUri?> = arrayOfNulls(size)
        }
    }
}
