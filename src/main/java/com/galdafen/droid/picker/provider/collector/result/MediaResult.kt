/*
 * A sealed result with two cases, each with its own Parcel format and CREATOR, plus companion
 * factories that return the base type. Success writes the total, then the list length and each
 * item, then the extras bundle, and its CREATOR reads them back in that order. Failure carries its
 * throwable through Java serialization. The type parameter is not written, so a value read back is
 * typed with a wildcard and its items come back as Media.
 */
package com.galdafen.droid.picker.provider.collector.result

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.media.Media

/**
 * What a collector's load gives back: a page of media with the total count, or the failure.
 */
@Keep
sealed class MediaResult<M : Media> {

    /**
     * Represents a successful operation.
     */
    @Keep
    data class Success<M : Media>(
        val totalCount: Int,
        val mediaList: List<M>,
        val extras: Bundle?
    ) : MediaResult<M>(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This order must match createFromParcel exactly, or every later field is read from
            // the wrong bytes.
            dest.writeInt(totalCount)
            // List size precedes the items
            dest.writeInt(mediaList.size)
            for (item in mediaList)
                // writeParcelable records each item's class, so a list may mix Media subtypes.
                dest.writeParcelable(item, flags)
            dest.writeBundle(extras)
        }

        override fun toString(): String =
            "Success(totalCount=$totalCount, mediaList=$mediaList, extras=$extras)"

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Success<*>> = object : Parcelable.Creator<Success<*>> {
                override fun createFromParcel(parcel: Parcel): Success<*> {
                    val totalCount = parcel.readInt()
                    // The count is read first to size the list, and then each item is read with
                    // this class's loader; the !! throws if an item comes back null.
                    val mediaList = List(parcel.readInt()) { parcel.readParcelable<Media>(Success::class.java.classLoader)!! }
                    return Success(totalCount, mediaList, parcel.readBundle(Success::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<Success<*>?> = arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class Failure<M : Media>(val throwable: Throwable) : MediaResult<M>(), Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writing fails if the throwable, or anything it references, cannot be serialized.
            dest.writeSerializable(throwable)
        }

        /**
         * The message line is added only when a message exists, followed by the full stack trace.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            val message = throwable.localizedMessage
            if (message != null) {
                builder.append(message)
                builder.append("\n")
            }
            builder.append(throwable.stackTraceToString())
            return builder.toString()
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.Creator<Failure<*>> = object : Parcelable.Creator<Failure<*>> {
                override fun createFromParcel(parcel: Parcel): Failure<*> = Failure<Media>(parcel.readSerializable() as Throwable)

                override fun newArray(size: Int): Array<Failure<*>?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * Both factories return the base type so callers can match on it; extras default to null.
         */
        fun <M : Media> failure(throwable: Throwable): MediaResult<M> = Failure(throwable)

        fun <M : Media> success(totalCount: Int, itemList: List<M>, extras: Bundle? = null): MediaResult<M> =
            Success(totalCount, itemList, extras)
    }
}
