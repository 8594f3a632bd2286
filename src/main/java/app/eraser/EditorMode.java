package app.eraser;

/**
 * Key of the view state (pan, zoom, touch point) that EraserState keeps per editor.
 */
public enum EditorMode {
    /**
     * This is the only constant, so all view state is kept under this one key.
     */
    ERASER
}
