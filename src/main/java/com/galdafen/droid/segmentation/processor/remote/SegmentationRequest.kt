/*
 * Holds an image name and an image value that Moshi maps to the JSON keys image_name and
 * image_value, and that can also be written to and read back from an Android Parcel.
 */
package com.galdafen.droid.segmentation.processor.remote

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SegmentationRequest(
    @Json(name = "image_name") val imageName: String,
    @Json(name = "image_value") val imageValue: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentationRequest> = object : Parcelable.Creator<SegmentationRequest> {
            // Reads the two strings in the same order writeToParcel writes them; a null string
            // here throws instead of building the object.
            override fun createFromParcel(parcel: Parcel) = SegmentationRequest(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<SegmentationRequest?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(imageName)
    parcel.writeString(imageValue)
    }
}
