/*
 * Holds the result of one segmentation run: a Type tag, the input bitmap, the segmented bitmap,
 * and two timings that default to 0. It is Parcelable so a result can cross component boundaries,
 * and writeToParcel and CREATOR must keep the same field order.
 */
package com.galdafen.droid.segmentation.data

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

@androidx.annotation.Keep
data class SegmentationOutput(
    val type: Type,
    val original: Bitmap,
    val segmented: Bitmap,
    val processingTime: Long = 0L,
    val serverProcessingTime: Long = 0L
) : Parcelable {
    @androidx.annotation.Keep
    enum class Type { BUNDLED_OBJECT, REMOTE }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by name, so valueOf on the reading side throws
        // IllegalArgumentException if the writer and the reader disagree on the constant names.
        parcel.writeString(type.name)
        parcel.writeParcelable(original, flags)
        parcel.writeParcelable(segmented, flags)
        parcel.writeLong(processingTime)
        parcel.writeLong(serverProcessingTime)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SegmentationOutput> = object : Parcelable.Creator<SegmentationOutput> {
            override fun createFromParcel(it: Parcel): SegmentationOutput =
                SegmentationOutput(
                    Type.valueOf(it.readString()!!),
                    it.readParcelable<Bitmap>(Bitmap::class.java.classLoader)!!,
                    it.readParcelable<Bitmap>(Bitmap::class.java.classLoader)!!,
                    it.readLong(),
                    it.readLong()
                )

            override fun newArray(size: Int): Array<SegmentationOutput?> = arrayOfNulls(size)
        }
    }
}
