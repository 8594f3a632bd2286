package theme

import com.galdafen.droid.picker.ui.data.theme.MediaTheme

/**
 * Builds a [MediaTheme]; a colour left unset takes the default theme's.
 */
class MediaThemeBuilder {
    var primaryColor: Int? = null
    var onPrimaryColor: Int? = null
    var surfaceColor: Int? = null
    var onSurfaceColor: Int? = null

    /**
     * Each colour falls back on its own, so setting only primaryColor keeps the default's other
     * three.
     */
    fun build() = MediaTheme(
        primaryColor ?: MediaTheme.DEFAULT.primaryColor,
        onPrimaryColor ?: MediaTheme.DEFAULT.onPrimaryColor,
        surfaceColor ?: MediaTheme.DEFAULT.surfaceColor,
        onSurfaceColor ?: MediaTheme.DEFAULT.onSurfaceColor,
    )
}
