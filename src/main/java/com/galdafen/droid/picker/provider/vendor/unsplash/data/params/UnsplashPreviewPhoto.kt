/*
 * Carries a photo's id, creation and update times, and nested UnsplashUrl data, with field names
 * given through the o_2 annotation, and makes them Parcelable. The Dates travel as Serializable
 * objects, and urls is preceded by an int presence flag, so the Parcel constructor must read them
 * in the same sequence that writeToParcel writes them.
 */
package com.galdafen.droid.picker.provider.vendor.unsplash.data.params

import Id.o_2
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

@Keep
data class UnsplashPreviewPhoto(
    @o_2(name = "id") val id: String?,
    @o_2(name = "created_at") val createdAt: Date?,
    @o_2(name = "updated_at") val updatedAt: Date?,
    @o_2(name = "urls") val urls: UnsplashUrl?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<UnsplashPreviewPhoto> {
        override fun createFromParcel(parcel: Parcel): UnsplashPreviewPhoto {
            return UnsplashPreviewPhoto(parcel)
        }

        override fun newArray(size: Int): Array<UnsplashPreviewPhoto?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * readSerializable returns null where null was written, so the casts to Date? accept missing
     * timestamps.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        // urls is preceded by a presence flag, see writeToParcel
        if (parcel.readInt() == 0) null else UnsplashUrl.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order: id, createdAt, updatedAt, then a flag (0 for null urls, 1 otherwise), followed
     * by the UnsplashUrl fields only when the flag is 1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeSerializable(this.createdAt)
        dest.writeSerializable(this.updatedAt)
        if (this.urls == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.urls.writeToParcel(dest, flags)
        }
    }
}
