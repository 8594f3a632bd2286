/*
 * Holds an optional title and an optional VirtualQuery for the "All" collection, handing
 * NamedQuery the title or "All" when the title is null. writeToParcel writes the title string,
 * then an int flag and the query.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.collection.param

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.parcel.TypedParcelCreator
import app.picker.query.NamedQuery

@Keep
data class `LocalVirtualCollection$All`(val title: String? = null,
                                        override val query: VirtualQuery? = null): NamedQuery(title ?: "All", query) {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`LocalVirtualCollection$All`> = TypedParcelCreator(28)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    // A 1 followed by the query, or a lone 0, lets a reader tell a null query from a present one.
    query?.let { query ->
      dest.writeInt(1)
      query.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  override fun toString(): String = "All(title=$title, query=$query)"
}
