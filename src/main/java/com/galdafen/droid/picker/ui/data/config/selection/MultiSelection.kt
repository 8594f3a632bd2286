/*
 * Describes a selection mode that may allow several items up to an optional maximum, and carries
 * it through a Parcel or back into a MultiSelectionBuilder.
 */
package com.galdafen.droid.picker.ui.data.config.selection

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.TypedParcelCreator

@Keep
data class MultiSelection(
    override val extras: Bundle?,
    override val enabled: Boolean,
    val maxSelectedCount: Int?
) : SelectionConfig(extras, enabled) {
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiSelection> = TypedParcelCreator(21)
    }

    /**
     * The returned builder carries this instance's extras, enabled and maxSelectedCount.
     */
    fun buildUpon(): MultiSelectionBuilder {
        return MultiSelectionBuilder().apply {
            this@MultiSelection.extras?.let(extras::putAll)
            enabled = this@MultiSelection.enabled
            maxSelectedCount = this@MultiSelection.maxSelectedCount
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(extras)
        dest.writeInt(if (enabled) 1 else 0)
        // A null limit is written as a single 0 marker. A set limit is written as marker 1
        // followed by the count, so a limit of 5 ends the parcel with 1, 5. A reader must check
        // the marker before reading a second int.
        if (maxSelectedCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxSelectedCount)
        }
    }

}
