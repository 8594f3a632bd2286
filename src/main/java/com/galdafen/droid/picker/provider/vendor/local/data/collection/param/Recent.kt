/*
 * Holds an optional title and an optional VirtualQuery for the recent collection, handing
 * NamedQuery the title or "Recent" when the title is null. CREATOR reads back exactly what
 * writeToParcel writes: a title string, an int flag, then a query only when the flag is nonzero.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.collection.param

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.picker.query.NamedQuery

@Keep
data class `LocalVirtualCollection$Recent`(val title: String? = null,
                                           override val query: VirtualQuery? = null): NamedQuery(title ?: "Recent", query) {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`LocalVirtualCollection$Recent`> = object : Parcelable.Creator<`LocalVirtualCollection$Recent`> {
      // Title is read before the flag; any nonzero flag makes it read a VirtualQuery, while 0
      // leaves the query null.
      override fun createFromParcel(parcel: Parcel): `LocalVirtualCollection$Recent` =
        `LocalVirtualCollection$Recent`(parcel.readString(), if (parcel.readInt() == 0) null else VirtualQuery.CREATOR.createFromParcel(parcel))

      override fun newArray(size: Int): Array<`LocalVirtualCollection$Recent`?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    // Writes 1 then the query, or just 0, matching the check in createFromParcel.
    query?.let { query ->
      dest.writeInt(1)
      query.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  override fun toString(): String = "Recent(title=$title, query=$query)"
}
