/*
 * Holds a city, a country and an optional latitude/longitude pair from JSON, and moves them
 * through Parcels. Strings go through writeString, but the nested Position and each of its floats
 * are preceded by an int presence flag, 0 for null and 1 for present. Every reader checks its flag
 * before reading the value, so writers and readers must keep the flags and the order in step.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.data.params

import com.squareup.moshi.Json
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UnsplashLocation(
    @Json(name = "city") val city: String?,
    @Json(name = "country") val country: String?,
    @Json(name = "position") val position: Position?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UnsplashLocation> {
        override fun createFromParcel(parcel: Parcel): UnsplashLocation {
            // Unlike the other types, this reads fields directly instead of through a Parcel
            // constructor: two strings, then a flag int. A flag of 0 yields a null position; any
            // other value lets Position.CREATOR read the nested fields from the same parcel.
            return UnsplashLocation(
                parcel.readString(),
                parcel.readString(),
                // position is preceded by a presence flag, see writeToParcel
                if (parcel.readInt() == 0) null else Position.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UnsplashLocation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.city)
        dest.writeString(this.country)
        // The flag is needed because Position is written inline by calling its writeToParcel,
        // which has no encoding for a missing object. Without the flag, the reader could not tell
        // whether any Position bytes follow.
        if (this.position == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.position.writeToParcel(dest, flags)
        }
    }

    /**
     * Coordinates are nullable Floats, and a plain writeFloat cannot store a null, so each one
     * gets its own presence flag.
     */
    @Keep
    data class Position(
        @Json(name = "latitude") val latitude: Float?,
        @Json(name = "longitude") val longitude: Float?
    ) : Parcelable {


        companion object CREATOR : Parcelable.Creator<Position> {
            override fun createFromParcel(parcel: Parcel): Position {
                // Example: latitude 48.5 and longitude null are written as 1, 48.5f, 0. Reading
                // flag 1 loads 48.5, and flag 0 leaves longi null without reading a float.
                var lati: Float? = null
                if (parcel.readInt() != 0) {
                    lati = parcel.readFloat()
                }
                var longi: Float? = null
                if (parcel.readInt() != 0) {
                    longi = parcel.readFloat()
                }

                return Position(lati, longi)
            }

            override fun newArray(size: Int): Array<Position?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Latitude is written first and longitude second, each as a flag followed by the float
         * only when present. createFromParcel reads them in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (latitude == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(latitude)
            }
            if (longitude == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeFloat(longitude)
            }
        }
    }
}
