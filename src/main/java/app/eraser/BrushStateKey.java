package app.eraser;

/**
 * Key of the brush settings that EraserState keeps across bitmaps.
 */
public enum BrushStateKey {
    /**
     * This is the only constant, so all brush settings are kept under this one key.
     */
    ERASER_RESTORE
}
