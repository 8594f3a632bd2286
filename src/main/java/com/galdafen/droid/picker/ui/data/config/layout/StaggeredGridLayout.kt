/*
 * Describes a staggered grid layout that adds span count and title visibility to LayoutConfig's
 * extras and margin. Its fields and parcel layout match GridLayout's, but it builds a
 * StaggeredGridLayoutBuilder and has its own CREATOR.
 */
package com.galdafen.droid.picker.ui.data.config.layout

import app.parcel.TypedParcelCreator
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class StaggeredGridLayout(
    override val extras: Bundle?,
    override val itemMargin: Int?,
    val showTitle: Boolean,
    val spanCount: Int
) : LayoutConfig(extras, itemMargin), Parcelable {

    /**
     * Unlike MediaSelectionConfig and ListLayout, every field is copied into the builder, and the
     * extras are merged in with putAll.
     */
    fun buildUpon() = StaggeredGridLayoutBuilder().apply {
        this@StaggeredGridLayout.extras?.let { this.extras.putAll(it) }
        itemMargin(this@StaggeredGridLayout.itemMargin)
        showTitle(this@StaggeredGridLayout.showTitle)
        spanCount(this@StaggeredGridLayout.spanCount)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(extras)
        // The write order is extras, a margin presence flag with the value when set, showTitle as
        // 1 or 0, and then spanCount.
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
        val CREATOR: Parcelable.Creator<StaggeredGridLayout> = TypedParcelCreator(16)
    }
}
