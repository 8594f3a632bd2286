/*
 * Holds the link URLs of an Unsplash item, mapped from JSON keys through Moshi's @Json names, and
 * passes them through Parcels. writeToParcel and the Parcel constructor used by CREATOR handle the
 * same seven nullable strings in the same order, so a field added to one must be added to the
 * other at the same position.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.data.params

import com.squareup.moshi.Json
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UnsplashLink(
    @Json(name = "self") val self: String?,
    @Json(name = "html") val html: String?,
    @Json(name = "photos") val photos: String?,
    @Json(name = "likes") val likes: String?,
    @Json(name = "portfolio") val portfolio: String?,
    @Json(name = "download") val download: String?,
    @Json(name = "download_location") val downloadLocation: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UnsplashLink> {
        override fun createFromParcel(parcel: Parcel): UnsplashLink {
            return UnsplashLink(parcel)
        }

        override fun newArray(size: Int): Array<UnsplashLink?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Rebuilds the seven links in declaration order. Each readString pairs with one writeString
     * below, and a null link is read back as null.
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
     * The write order self, html, photos, likes, portfolio, download, downloadLocation is the wire
     * format that the Parcel constructor expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.self)
        dest.writeString(this.html)
        dest.writeString(this.photos)
        dest.writeString(this.likes)
        dest.writeString(this.portfolio)
        dest.writeString(this.download)
        dest.writeString(this.downloadLocation)
    }
}
