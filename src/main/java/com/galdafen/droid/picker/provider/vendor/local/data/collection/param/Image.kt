/*
 * Holds an optional title and an optional VirtualQuery for the image collection, handing
 * NamedQuery the title or "Images" when the title is null. Its CREATOR and writeToParcel mirror
 * each other: title string, int flag, then the query only when the flag is 1.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.collection.param

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.picker.query.NamedQuery

@Keep
data class `LocalVirtualCollection$Image`(val title: String? = null,
                                          override val query: VirtualQuery? = null): NamedQuery(title ?: "Images", query) {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`LocalVirtualCollection$Image`> = object : Parcelable.Creator<`LocalVirtualCollection$Image`> {
      // Reads in write order, title first and then the flag, so a 0 flag gives a null query and
      // reads no further query data.
      override fun createFromParcel(parcel: Parcel): `LocalVirtualCollection$Image` =
        `LocalVirtualCollection$Image`(parcel.readString(), if (parcel.readInt() == 0) null else VirtualQuery.CREATOR.createFromParcel(parcel))

      override fun newArray(size: Int): Array<`LocalVirtualCollection$Image`?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    // The flag is written before the query so createFromParcel knows whether to call
    // VirtualQuery.CREATOR.
    query?.let { query ->
      dest.writeInt(1)
      query.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  override fun toString(): String = "Image(title=$title, query=$query)"
}
