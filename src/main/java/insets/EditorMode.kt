package insets

/**
 * The space that the system bars take at each edge of a screen, in pixels.
 */
data class EditorMode(val left: Int, val top: Int, val right: Int, val bottom: Int)
