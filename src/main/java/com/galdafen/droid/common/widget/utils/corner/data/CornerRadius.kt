package com.galdafen.droid.common.widget.utils.corner.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import corner.CornerRadiusBuilder

/**
 * Parcelable corner radius of a view: a percent, a single radius or a radius per corner.
 * */
@Keep
data class CornerRadius(
    val applyToOutline: Boolean = false,
    val percent: Float = 0f,
    val radius: Float = 0f,
    val topLeft: Float = 0f,
    val topRight: Float = 0f,
    val bottomLeft: Float = 0f,
    val bottomRight: Float = 0f,
) : Parcelable {
    companion object {
        /**
         * One shared default instance is fine because every field is an immutable val.
         */
        private val EMPTY by lazy { CornerRadius() }

        fun createEmpty() = EMPTY

        @JvmField
        val CREATOR: Parcelable.Creator<CornerRadius> = object : Parcelable.Creator<CornerRadius> {
            override fun createFromParcel(source: Parcel): CornerRadius =
                CornerRadius(
                    applyToOutline = source.readInt() != 0,
                    percent = source.readFloat(),
                    radius = source.readFloat(),
                    topLeft = source.readFloat(),
                    topRight = source.readFloat(),
                    bottomLeft = source.readFloat(),
                    bottomRight = source.readFloat()
                )

            override fun newArray(size: Int): Array<CornerRadius?> = arrayOfNulls(size)
        }
    }

    fun isValid(): Boolean {
        // Valid only if some value is positive, so the all-zero default and all-negative values
        // count as no radius.
        return percent > 0 || radius > 0 || topLeft > 0 || topRight > 0 || bottomLeft > 0 || bottomRight > 0
    }

    /**
     * Copies all seven fields into a new builder. A new field must be added here too, or it is
     * lost on rebuild.
     */
    fun buildUpon(): CornerRadiusBuilder {
        return CornerRadiusBuilder()
            .applyToOutline(applyToOutline)
            .percent(percent)
            .radius(radius)
            .topLeft(topLeft)
            .topRight(topRight)
            .bottomLeft(bottomLeft)
            .bottomRight(bottomRight)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The field order here must match createFromParcel exactly.
        dest.writeInt(if (applyToOutline) 1 else 0)
        dest.writeFloat(percent)
        dest.writeFloat(radius)
        dest.writeFloat(topLeft)
        dest.writeFloat(topRight)
        dest.writeFloat(bottomLeft)
        dest.writeFloat(bottomRight)
    }
}
