/*
 * Carries a status, image name, processing time and image value that Moshi maps from JSON keys,
 * and copies them into and out of an Android Parcel.
 */
package com.galdafen.droid.segmentation.processor.remote

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SegmentationResult(
    @Json(name = "status") val status: String,
    @Json(name = "image_name") val imageName: String,
    @Json(name = "processing_time") val processingTime: Float,
    @Json(name = "image_value") val imageValue: String,
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SegmentationResult> = object : Parcelable.Creator<SegmentationResult> {
            // Reads the fields in exactly the order writeToParcel writes them: string, string,
            // float, then string; reordering either side shifts every later read, and a null
            // string throws.
            override fun createFromParcel(parcel: Parcel) =
                SegmentationResult(parcel.readString()!!, parcel.readString()!!, parcel.readFloat(), parcel.readString()!!)

            override fun newArray(size: Int): Array<SegmentationResult?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(status)
    parcel.writeString(imageName)
    parcel.writeFloat(processingTime)
    parcel.writeString(imageValue)
    }
}
