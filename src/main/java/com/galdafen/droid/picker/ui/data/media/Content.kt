/*
 * Wraps a media file as a selectable item with an id, a selection key and optional extras. It can
 * be written to a Parcel with the media nested as its own Parcelable. buildUpon starts a
 * ServiceHolder from the id and copies over any non-empty extras.
 */
package com.galdafen.droid.picker.ui.data.media

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.TypedParcelCreator
import app.picker.ServiceHolder
import app.picker.SelectableItem
import com.galdafen.droid.picker.provider.media.MediaFile

@Keep
data class Content<M : MediaFile>(
    override val id: String,
    override val selectionKey: String,
    override val extras: Bundle?,
    val media: M
) : SelectableItem(id, selectionKey, extras) {
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Content<*>> = TypedParcelCreator(24)
    }

    fun buildUpon(): ServiceHolder {
        return ServiceHolder(id).apply {
            // Null or empty extras are skipped. Otherwise every key is added to the holder's
            // service value.
            extras?.let { source ->
                if (source.isEmpty.not()) {
                    service.value.putAll(source)
                }
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(selectionKey)
        dest.writeBundle(extras)
        dest.writeParcelable(media, flags)
    }
}
