/*
 * Wraps the main_image_key string from JSON and passes it through a Parcel; the companion, named
 * CREATOR, implements Parcelable.Creator for this type.
 */
package com.galdafen.droid.segmentation.processor.remote.legacy.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
data class UploadResult(
    @Json(name = "main_image_key") val mainImageKey: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<UploadResult> {
        override fun createFromParcel(parcel: Parcel): UploadResult {
            // Reads the one string that writeToParcel writes; a null value throws instead of
            // building the object.
            return UploadResult(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<UploadResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mainImageKey)
    }

    override fun describeContents(): Int {
        return 0
    }
}
