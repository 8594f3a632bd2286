/*
 * Wraps a single uid string that Moshi reads from the JSON key uid, and writes that one string to
 * a Parcel and reads it back through the companion, which is named CREATOR.
 */
package com.galdafen.droid.segmentation.processor.remote.legacy.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class SegmentationResult(
    @Json(name = "uid") val uid: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<SegmentationResult> {
        override fun createFromParcel(parcel: Parcel): SegmentationResult {
            // A null string in the parcel throws here instead of building the object.
            return SegmentationResult(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SegmentationResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
    }

    override fun describeContents(): Int {
        return 0
    }
}
