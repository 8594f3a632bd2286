package com.galdafen.droid.picker.ui.data.config.layout

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.TypedValue

/**
 * Config for list item layout
 * @property itemMargin item margin. See also [getItemMarginCompat]
 */
abstract class LayoutConfig(open val extras: Bundle?, open val itemMargin: Int?) : Parcelable {

    /**
     * Returns the item margin clamped to zero, or 8dp converted to pixels when no margin is set.
     */
    fun getItemMarginCompat(context: Context): Int =
        itemMargin?.coerceAtLeast(0)
            ?: TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()

    companion object {
        // JvmStatic lets Java call LayoutConfig.grid directly; the block runs on a fresh builder
        // just before build.
        @JvmStatic
        fun grid(block: GridLayoutBuilder.() -> Unit): GridLayout = GridLayoutBuilder().apply(block).build()
    }
}
