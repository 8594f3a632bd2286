package com.galdafen.droid.picker.ui.data.config.selection

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.TypedParcelCreator

@Keep
data class SingleSelection(
    override val extras: Bundle?,
    override val enabled: Boolean
) : SelectionConfig(extras, enabled) {
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SingleSelection> = TypedParcelCreator(22)
    }

    /**
     * Extras are merged into the builder's own bundle when present; a null bundle leaves it
     * unchanged. enabled is carried over.
     */
    fun buildUpon(): SingleSelectionBuilder {
        return SingleSelectionBuilder().apply {
            this@SingleSelection.extras?.let(extras::putAll)
            enabled = this@SingleSelection.enabled
        }
    }

    override fun describeContents() = 0

    /**
     * Written as the bundle then enabled as 1 or 0; the order must match what the creator reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(extras)
        dest.writeInt(if (enabled) 1 else 0)
    }
}
