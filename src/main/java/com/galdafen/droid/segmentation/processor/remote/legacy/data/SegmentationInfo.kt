/*
 * Describes a segmentation job's status, an optional ETA in seconds and an optional result string
 * from JSON, and derives how long to wait before sending the next request. It also passes through
 * a Parcel, where the nullable ETA is stored behind an int flag.
 */
package com.galdafen.droid.segmentation.processor.remote.legacy.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import kotlin.math.roundToLong

@Keep
data class SegmentationInfo(
    @Json(name = "status") val status: Status,
    @Json(name = "eta") val eta: Double?,
    @Json(name = "result") val result: String?
) : Parcelable {
    @Keep
    enum class Status {
        PENDING, IN_PROGRESS, COMPLETED, CANCELED
    }

    // ETA in seconds converted to milliseconds, never below MINIMUM_DELAY_MS
    fun getSendRequestAfterMs() = eta?.times(1000)?.roundToLong()?.coerceAtLeast(MINIMUM_DELAY_MS) ?: MINIMUM_DELAY_MS

    companion object CREATOR : Parcelable.Creator<SegmentationInfo> {
        /**
         * Example: an eta of 2.4 gives 2400, which is raised to 3000; an eta of 4.5 gives 4500; a
         * missing eta gives 3000.
         */
        private const val MINIMUM_DELAY_MS = 3_000L

        override fun createFromParcel(parcel: Parcel): SegmentationInfo {
            return SegmentationInfo(
                Status.valueOf(parcel.readString()!!),
                when(parcel.readInt()) {
                    0 -> null
                    else -> parcel.readDouble()
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SegmentationInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status.name)
        eta.also {
            if(it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeDouble(it)
            }
        }
        parcel.writeString(result)
    }

    override fun describeContents(): Int {
        return 0
    }
}
