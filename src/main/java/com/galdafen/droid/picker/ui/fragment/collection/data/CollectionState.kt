/*
 * Tags an optional MediaCollection with one of three states, Unknown, Hidden or Visible, and makes
 * each state parcelable. Every variant writes only its collection through writeParcelable, and its
 * CREATOR reads it back with MediaCollection's class loader. The variant is therefore not in the
 * bytes it writes; it comes from which CREATOR reads them, which writeParcelable records by class
 * name when a caller uses it.
 */
package com.galdafen.droid.picker.ui.fragment.collection.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.galdafen.droid.picker.provider.media.MediaCollection

sealed class CollectionState(open val collection: MediaCollection?) : Parcelable {
    @Keep
    data class Unknown(override val collection: MediaCollection? = null) : CollectionState(collection) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(collection, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Unknown> = object : Parcelable.Creator<Unknown> {
                override fun createFromParcel(parcel: Parcel): Unknown {
                    // The class loader lets the parcel find the concrete MediaCollection subclass
                    // that writeParcelable recorded.
                    return Unknown(parcel.readParcelable<MediaCollection>(MediaCollection::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<Unknown?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    data class Hidden(override val collection: MediaCollection? = null) : CollectionState(collection) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same layout as Unknown; only the CREATOR differs, so reading a Hidden parcel with
         * Unknown.CREATOR would succeed but give the wrong state.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(collection, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Hidden> = object : Parcelable.Creator<Hidden> {
                override fun createFromParcel(parcel: Parcel): Hidden {
                    return Hidden(parcel.readParcelable<MediaCollection>(MediaCollection::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<Hidden?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    @Keep
    data class Visible(override val collection: MediaCollection? = null) : CollectionState(collection) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(collection, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Visible> = object : Parcelable.Creator<Visible> {
                override fun createFromParcel(parcel: Parcel): Visible {
                    // Returns Visible, so the state survives only when the parcel is read back
                    // through this CREATOR.
                    return Visible(parcel.readParcelable<MediaCollection>(MediaCollection::class.java.classLoader))
                }

                override fun newArray(size: Int): Array<Visible?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

}
