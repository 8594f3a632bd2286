/*
 * Holds camera EXIF values mapped from JSON keys through Moshi's @Json names and carries them
 * between Android components as a Parcelable. writeToParcel stores the seven strings in a fixed
 * order, and CREATOR rebuilds the object through the Parcel constructor, which reads them back in
 * that same order.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.data.params

import com.squareup.moshi.Json
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UnsplashExif(
    @Json(name = "make") val make: String?,
    @Json(name = "model")  val model: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "exposure_time") val exposureTime: String?,
    @Json(name = "aperture") val aperture: String?,
    @Json(name = "focal_length") val focalLength: String?,
    @Json(name = "iso") val iso: String?
):Parcelable {

    companion object CREATOR : Parcelable.Creator<UnsplashExif> {

        override fun createFromParcel(parcel: Parcel): UnsplashExif {
            return UnsplashExif(parcel)
        }

        override fun newArray(size: Int): Array<UnsplashExif?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads by position only, so each readString must match a writeString in writeToParcel. A null
     * written by writeString comes back as null, so missing EXIF fields stay null after the round
     * trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel stores no field names, so reordering these lines without the constructor silently
     * swaps values, for example aperture into exposureTime.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.make)
        dest.writeString(this.model)
        dest.writeString(this.name)
        dest.writeString(this.exposureTime)
        dest.writeString(this.aperture)
        dest.writeString(this.focalLength)
        dest.writeString(this.iso)
    }

}
