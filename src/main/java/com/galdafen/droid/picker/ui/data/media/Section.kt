/*
 * Models a named section as a selectable item that records the items before and after it. It can
 * be written to a Parcel or reopened as a SectionBuilder. The parcel order is id, selection key,
 * extras, name, then the two neighbours as Parcelables, and a reader must consume them in that
 * same order.
 */
package com.galdafen.droid.picker.ui.data.media

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.TypedParcelCreator
import picker.SectionBuilder
import app.picker.SelectableItem
import com.galdafen.droid.picker.provider.media.MediaFile

@Keep
data class Section<M : MediaFile>(
    override val id: String,
    override val selectionKey: String,
    override val extras: Bundle?,
    val name: String,
    val before: SelectableItem?,
    val after: SelectableItem?
) : SelectableItem(id, selectionKey, extras) {
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Section<*>> = TypedParcelCreator(25)
    }

    /**
     * The returned builder carries this section's fields, its extras copied into the builder's
     * bundle.
     */
    fun buildUpon(): SectionBuilder {
        return SectionBuilder().apply {
            id = this@Section.id
            selectionKey = this@Section.selectionKey
            name = this@Section.name
            before = this@Section.before
            after = this@Section.after
            // An empty or null bundle is skipped, so the builder's bundle stays empty in that
            // case.
            this@Section.extras?.let { source ->
                if (!source.isEmpty) {
                    extras.putAll(source)
                }
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(selectionKey)
        dest.writeBundle(extras)
        dest.writeString(name)
        // A missing neighbour is allowed. writeParcelable writes a null marker that reads back as
        // null, so a section without an item before or after it still writes.
        dest.writeParcelable(before, flags)
        dest.writeParcelable(after, flags)
    }
}
