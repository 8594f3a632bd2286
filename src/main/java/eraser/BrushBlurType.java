package eraser;

/**
 * Edge blur of the eraser brush: the ordinal picks the mask filter (0 none, 1 the small blur, 2 the large one).
 */
public enum BrushBlurType {
    /**
     * The ordinal picks the filter, so reordering or inserting values changes which blur each one
     * gets.
     */
    NONE,
    SMALL,
    LARGE
}
