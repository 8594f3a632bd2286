/*
 * Carries a position and a duration, both Long, as a value that a Parcel can write and restore.
 */
package com.galdafen.droid.picker.ui.fragment.preview.utils.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep


@Keep
data class Progress(val position: Long, val duration: Long) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Progress> = object : Parcelable.Creator<Progress> {
            // Reads position first and then duration, in the same order writeToParcel writes them;
            // changing either side alone swaps the two values.
            override fun createFromParcel(parcel: Parcel): Progress = Progress(parcel.readLong(), parcel.readLong())

            override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
        }

        /**
         * Zero position and zero duration, built on first access and then reused for every later
         * read.
         */
        val EMPTY: Progress by lazy { Progress(0L, 0L) }
    }
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(position)
        dest.writeLong(duration)
    }
}
