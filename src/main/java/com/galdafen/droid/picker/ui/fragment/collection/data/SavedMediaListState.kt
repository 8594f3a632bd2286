/*
 * Keeps saved fragment states keyed by string, each with a Date, and flattens the map into one
 * parcel as a count followed by entries. SavedMediaListItemCreator and SavedMediaListStateCreator
 * must read fields in the order written here.
 */
package com.galdafen.droid.picker.ui.fragment.collection.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import java.util.Date

@Keep
data class SavedMediaListState(
    val stateMap: Map<String, Item>
) : Parcelable {

    @Keep
    data class Item(
        val key: String,
        val date: Date,
        val fragmentState: Fragment.SavedState
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = SavedMediaListItemCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(this.key)
            // The Date is written as a Serializable, not as a long.
            dest.writeSerializable(this.date)
            dest.writeParcelable(this.fragmentState, flags)
        }

    }


    companion object {

        @JvmField
        val CREATOR = SavedMediaListStateCreator()

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.stateMap.size)
        for ((key, value) in this.stateMap) {
            dest.writeString(key)
            // Written inline, not through writeParcelable, so no class name comes before each
            // item; each entry is the map key, then the item's own key, date and fragment state.
            value.writeToParcel(dest, flags)
        }
    }

}
