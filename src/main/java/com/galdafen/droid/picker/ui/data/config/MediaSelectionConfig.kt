/*
 * Holds display options for media selection items as an immutable value that can be sent through a
 * Parcel or turned back into a builder. writeToParcel flattens the fields in a fixed order,
 * CREATOR comes from TypedParcelCreator, and DEFAULT gives a baseline built on first use.
 */
package com.galdafen.droid.picker.ui.data.config

import app.parcel.TypedParcelCreator
import picker.config.BundleHolder
import com.galdafen.droid.common.widget.utils.corner.data.CornerRadius
import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.TypedValue
import androidx.annotation.Keep

@Keep
data class MediaSelectionConfig(
    val extras: Bundle?,
    val itemMargin: Int?,
    val cornerRadius: CornerRadius,
    val videoFramePercent: Float,
    val showDuration: Boolean,
    val showTypeIcon: Boolean,
    val showTitle: Boolean,
) : Parcelable {

    // Only the extras are carried over to the builder.
    fun buildUpon() = BundleHolder().apply {
        this@MediaSelectionConfig.extras?.let { this.extras.putAll(it) }
    }

    /** Returns the item margin when positive, otherwise 6dp in pixels. */
    fun getItemMarginCompat(context: Context): Int {
        // A null, zero or negative margin falls back to 6dp; at density 2.0 that is 12px, and
        // toInt truncates, so at 1.75 the 10.5 becomes 10.
        return itemMargin?.takeIf { it > 0 }
            ?: TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics
            ).toInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(extras)
        // The nullable margin is written as a presence flag: 0 alone for null, or 1 followed by
        // the value, so a reader must check the flag before reading a second int.
        if (itemMargin == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemMargin)
        }
        dest.writeParcelable(cornerRadius, flags)
        dest.writeFloat(videoFramePercent)
        // Booleans are stored as 1 or 0, and the reading side must consume every field in this
        // same order.
        dest.writeInt(if (showDuration) 1 else 0)
        dest.writeInt(if (showTypeIcon) 1 else 0)
        dest.writeInt(if (showTitle) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {

        /**
         * Built once on first access and shared after that.
         */
        val DEFAULT: MediaSelectionConfig by lazy {
            MediaSelectionConfig(
                extras = Bundle().takeIf { !it.isEmpty() },
                itemMargin = null,
                cornerRadius = CornerRadius(false, 0.1f.coerceIn(0.0f, 1.0f), 0.0f, 0.0f, 0.0f, 0.0f, 0.0f),
                videoFramePercent = .3f,
                showDuration = false,
                showTypeIcon = true,
                showTitle = true,
            )
        }

        @Suppress("UNUSED")
        @JvmField
        val CREATOR: Parcelable.Creator<MediaSelectionConfig> = TypedParcelCreator(13)
    }
}
