package com.galdafen.droid.picker.provider.collector.result

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.media.Media
import app.parcel2.ParcelFactory

@Keep
data class `MediaResult$Failure`<M : Media>(val throwable: Throwable) : Permission<M>(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The throwable is written as a Serializable, so its class and any causes must be
        // serializable for the parcel to be written.
        dest.writeSerializable(throwable)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        val message = throwable.localizedMessage
        // localizedMessage may be null; then only the stack trace is printed.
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
        val CREATOR: Parcelable.Creator<`MediaResult$Failure`<*>> = ParcelFactory(15)
    }
}
