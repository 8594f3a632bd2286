package app.eraser;

/**
 * Background behind the erased pixels: none, a light checkerboard or a dark one (by ordinal).
 */
public enum ThemeMode {
    /**
     * Ordinals are NONE 0, LIGHT 1, DARK 2; reordering the constants changes what a stored ordinal
     * selects.
     */
    NONE,
    LIGHT,
    DARK
}
