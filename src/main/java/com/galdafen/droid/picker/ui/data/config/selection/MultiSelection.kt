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
     * The returned builder carries neither extras, enabled nor maxSelectedCount from this
     * instance.
     */
    fun buildUpon(): MultiSelectionBuilder {
        return MultiSelectionBuilder().apply {
            // extras are copied into a local bundle that the builder does not receive
            Bundle().also { bundle ->
                this@MultiSelection.extras?.let(bundle::putAll)
            }
        }
    }

    override fun describeContents() = 0

    /**
     * Layout is extras bundle, enabled as 1 or 0, then the optional count; it must match what the
     * creator reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(extras)
        dest.writeInt(if (enabled) 1 else 0)
        if (maxSelectedCount == null) {
            dest.writeInt(0)
        } else {
            // A leading 1 flags that a count follows; the null case writes only 0, so the reader
            // must check the flag before reading a value.
            dest.writeInt(1)
            dest.writeInt(maxSelectedCount)
        }
    }

}
