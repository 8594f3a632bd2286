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

    // The copied extras bundle is not handed to the builder.
    fun buildUpon() = StaggeredGridLayoutBuilder().apply {
        Bundle().let { extras -> this@StaggeredGridLayout.extras?.let { extras.putAll(it) } }
    }

    /**
     * The layout is the same as GridLayout: extras, then the margin flag and value, then
     * showTitle, then spanCount. The reader has to follow this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(extras)
        // The presence flag keeps a null margin apart from a margin of 0.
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
