/*
 * Holds an optional title and an optional VirtualQuery for the audio collection, handing
 * NamedQuery the title or "Audios" when the title is null. writeToParcel writes the title string,
 * then an int flag and the query.
 */
package com.galdafen.droid.picker.provider.vendor.local.data.collection.param

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import app.parcel.TypedParcelCreator
import app.picker.query.NamedQuery

@Keep
data class `LocalVirtualCollection$Audio`(val title: String? = null,
                                          override val query: VirtualQuery? = null): NamedQuery(title ?: "Audios", query) {
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<`LocalVirtualCollection$Audio`> = TypedParcelCreator(29)
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(title)
    // Writing 1 before the query, or only 0 when it is null, keeps the presence flag readable
    // ahead of any query bytes.
    query?.let { query ->
      dest.writeInt(1)
      query.writeToParcel(dest, flags)
    } ?: dest.writeInt(0)
  }

  override fun toString(): String = "Audio(title=$title, query=$query)"
}
