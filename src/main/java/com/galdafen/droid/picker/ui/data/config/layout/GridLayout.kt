/*
 * Describes a grid layout for picker items, adding span count and title visibility to the extras
 * and margin from LayoutConfig. buildUpon copies every field into a GridLayoutBuilder,
 * writeToParcel flattens the fields for transport, and CREATOR comes from TypedParcelCreator.
 */
package com.galdafen.droid.picker.ui.data.config.layout

import app.parcel.TypedParcelCreator
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class GridLayout(
    override val extras: Bundle?,
    override val itemMargin: Int?,
    val showTitle: Boolean,
    val spanCount: Int
) : LayoutConfig(extras, itemMargin), Parcelable {

    fun buildUpon() = GridLayoutBuilder().apply {
        this@GridLayout.extras?.let { this.extras.putAll(it) }
        itemMargin(this@GridLayout.itemMargin)
        showTitle(this@GridLayout.showTitle)
        spanCount(this@GridLayout.spanCount)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(extras)
        // A null margin is written as a lone 0, otherwise as 1 and then the margin, followed by
        // showTitle as 1 or 0 and then spanCount.
        if (itemMargin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemMargin)
        }
        dest.writeInt(if (showTitle) 1 else 0)
        dest.writeInt(spanCount)
    }

    override fun describeContents() = 0

    @Suppress("UNUSED")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GridLayout> = TypedParcelCreator(14)
    }
}
