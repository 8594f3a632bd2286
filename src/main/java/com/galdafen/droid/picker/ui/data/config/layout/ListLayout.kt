/*
 * Describes a list layout that carries only the extras and optional item margin from LayoutConfig,
 * with parcel writing and a CREATOR from TypedParcelCreator.
 */
package com.galdafen.droid.picker.ui.data.config.layout

import app.parcel.TypedParcelCreator
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class ListLayout(
    override val extras: Bundle?,
    override val itemMargin: Int?
) : LayoutConfig(extras, itemMargin), Parcelable {

    // Only the extras are carried over to the builder.
    fun buildUpon() = ListLayoutBuilder().apply {
        this@ListLayout.extras?.let { this.extras.putAll(it) }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(extras)
        // The margin is encoded with a presence flag so that null survives the round trip: 0 alone
        // for null, or 1 followed by the value.
        if (itemMargin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemMargin)
        }
    }

    override fun describeContents() = 0

    @Suppress("UNUSED")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ListLayout> = TypedParcelCreator(15)
    }
}
