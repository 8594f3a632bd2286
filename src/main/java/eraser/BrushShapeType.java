package eraser;

/**
 * Shape of the eraser brush and of its preview.
 */
public enum BrushShapeType {
    /**
     * Adding or reordering constants changes their ordinal() values and the order of values().
     */
    CIRCLE,
    SQUARE,
    TRIANGLE
}
