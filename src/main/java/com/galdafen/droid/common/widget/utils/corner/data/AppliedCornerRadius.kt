package com.galdafen.droid.common.widget.utils.corner.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * A cornerRadius holder used to return applied radius to specific corners
 * of a View */
@Keep
data class AppliedCornerRadius(
    val topLeft: Float, val topRight: Float, val bottomLeft: Float, val bottomRight: Float
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppliedCornerRadius> = object : Parcelable.Creator<AppliedCornerRadius> {
            // This must read in the same order as writeToParcel. All four values are floats, so a
            // mismatch swaps corners silently instead of failing.
            override fun createFromParcel(source: Parcel): AppliedCornerRadius =
                AppliedCornerRadius(
                    topLeft = source.readFloat(),
                    topRight = source.readFloat(),
                    bottomLeft = source.readFloat(),
                    bottomRight = source.readFloat()
                )

            override fun newArray(size: Int): Array<AppliedCornerRadius?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order is topLeft, topRight, bottomLeft, bottomRight, and createFromParcel relies on
        // it.
        dest.writeFloat(topLeft)
        dest.writeFloat(topRight)
        dest.writeFloat(bottomLeft)
        dest.writeFloat(bottomRight)
    }
}
