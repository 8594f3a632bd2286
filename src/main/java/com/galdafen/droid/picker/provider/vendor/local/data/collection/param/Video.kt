/*
 * Holds an optional title and an optional VirtualQuery for the video collection, handing
 * NamedQuery the title or "Videos" when the title is null. Parceling writes the title string, an
 * int flag, then the query only when present, and CREATOR reads the same sequence back.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.collection.param

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.picker.query.NamedQuery

@Keep
data class `LocalVirtualCollection$Video`(val title: String? = null,
                                          override val query: VirtualQuery? = null): NamedQuery(title ?: "Videos", query) {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`LocalVirtualCollection$Video`> = object : Parcelable.Creator<`LocalVirtualCollection$Video`> {
      // The order must match writeToParcel: title, then the flag; only a nonzero flag leads to
      // reading a VirtualQuery.
      override fun createFromParcel(parcel: Parcel): `LocalVirtualCollection$Video` =
        `LocalVirtualCollection$Video`(parcel.readString(), if (parcel.readInt() == 0) null else VirtualQuery.CREATOR.createFromParcel(parcel))

      override fun newArray(size: Int): Array<`LocalVirtualCollection$Video`?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    // A null query writes only 0, so nothing else follows the title and flag.
    query?.let { query ->
      dest.writeInt(1)
      query.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  override fun toString(): String = "Video(title=$title, query=$query)"
}
