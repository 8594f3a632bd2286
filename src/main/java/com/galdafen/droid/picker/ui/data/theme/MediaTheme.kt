/*
 * Holds the four colors of a picker theme and moves them across Android parcels as four ints in a
 * fixed order, which the companion's CREATOR reads back in that same order. buildUpon copies the
 * colors into a MediaThemeBuilder for editing, DEFAULT gives a lazily built fallback theme, and
 * the opacity constants are shared emphasis levels.
 */
package com.galdafen.droid.picker.ui.data.theme

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorInt
import androidx.annotation.Keep
import theme.MediaThemeBuilder

@Keep
data class MediaTheme(
    @ColorInt
    val primaryColor: Int,
    @ColorInt
    val onPrimaryColor: Int,
    @ColorInt
    val surfaceColor: Int,
    @ColorInt
    val onSurfaceColor: Int
) : Parcelable {

    /**
     * Copies all four colors, so a builder from buildUpon starts out equal to this theme.
     */
    inline fun buildUpon() = MediaThemeBuilder().also {
        it.primaryColor = this.primaryColor
        it.onPrimaryColor = this.onPrimaryColor
        it.surfaceColor = this.surfaceColor
        it.onSurfaceColor = this.onSurfaceColor
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaTheme> = object : Parcelable.Creator<MediaTheme> {
            override fun createFromParcel(parcel: Parcel): MediaTheme {
                // Reads in the order writeToParcel writes: primary, onPrimary, surface, onSurface;
                // changing the order on only one side mixes up the colors.
                return MediaTheme(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<MediaTheme?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Built on first access; its onSurface color #DE000000 is black at alpha 0xDE (222 of 255,
         * about 0.87, the level of OPACITY_HIGH).
         */
        val DEFAULT: MediaTheme by lazy {
            MediaTheme(
                primaryColor = Color.RED,
                onPrimaryColor = Color.WHITE,
                surfaceColor = Color.WHITE,
                onSurfaceColor = Color.parseColor("#DE000000")
            )
        }


        // Emphasis levels
        const val OPACITY_HIGH = 0.87f
        const val OPACITY_MEDIUM = 0.54f
        const val OPACITY_LOW = 0.32f

        const val OPACITY_DISABLED = 0.38f
        const val OPACITY_FULL = 1.0f
        const val OPACITY_DISABLED_LOW = 0.12f
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(primaryColor)
        dest.writeInt(onPrimaryColor)
        dest.writeInt(surfaceColor)
        dest.writeInt(onSurfaceColor)
    }

}
