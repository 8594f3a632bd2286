package accent

import android.graphics.Color

/**
 * The accent colour that local media carry when their provider gives none.
 */
object AccentColorProvider {
    @JvmStatic
    fun default(): Int = Color.GRAY
}
