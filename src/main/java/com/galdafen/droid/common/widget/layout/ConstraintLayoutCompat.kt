package com.galdafen.droid.common.widget.layout

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

class ConstraintLayoutCompat {
    /** A saved state definition holding the super state and an extra bundle. */
    @Keep
    internal data class SavedState(
        val superState: Parcelable?, val state: Bundle
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                // The read order must match writeToParcel: super state first, then the bundle. The
                // !! holds because writeToParcel always writes a non-null bundle.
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
            // The super state goes first; createFromParcel reads in the same order.
            dest.writeParcelable(superState, flags)
            dest.writeBundle(state)
        }
    }
}
