/*
 * Holds a user's social handles and contact fields mapped from JSON keys through Moshi's @Json
 * names, and passes them through Parcels. writeToParcel writes the four nullable strings in
 * declaration order, and CREATOR's Parcel constructor reads them back positionally in that order.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.data.params

import com.squareup.moshi.Json
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class UnsplashSocial(
    @Json(name = "instagram_username") val instagramUsername: String?,
    @Json(name = "portfolio_url") val portfolioUrl: String?,
    @Json(name = "twitter_username") val twitterUsername: String?,
    @Json(name = "paypal_email") val paypalEmail: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<UnsplashSocial> {

        override fun createFromParcel(parcel: Parcel): UnsplashSocial {
            return UnsplashSocial(parcel)
        }

        override fun newArray(size: Int): Array<UnsplashSocial?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each readString matches one writeString in writeToParcel, and a null is restored as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order identical to the constructor's reads, since swapped lines would mix up, for
     * example, the two usernames.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.instagramUsername)
        dest.writeString(this.portfolioUrl)
        dest.writeString(this.twitterUsername)
        dest.writeString(this.paypalEmail)
    }
}
