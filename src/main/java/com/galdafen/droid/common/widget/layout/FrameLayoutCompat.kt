package com.galdafen.droid.common.widget.layout

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

internal class FrameLayoutCompat {
    /** A saved state definition holding the super state and an extra bundle. */
    @Keep
    internal data class SavedState(
        val superState: Parcelable?, val state: Bundle
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                // This reads the super state, then the bundle, mirroring writeToParcel. A null
                // bundle would throw here, but the writer never produces one.
                override fun createFromParcel(source: Parcel): SavedState =
                    SavedState(
                        superState = source.readParcelable(SavedState::class.java.classLoader),
                        state = source.readBundle(SavedState::class.java.classLoader)!!
                    )

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Changing this order requires the same change in createFromParcel.
            dest.writeParcelable(superState, flags)
            dest.writeBundle(state)
        }
    }
}
