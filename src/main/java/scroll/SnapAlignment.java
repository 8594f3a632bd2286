package scroll;

/**
 * Where a smooth scroll leaves its target item: the scroller's own choice, the start, the centre
 * or the end of the list (CenterSmoothScroller reads the ordinals 1 and 3 as start and end).
 */
public enum SnapAlignment {
    /**
     * Keep this order: CenterSmoothScroller reads the ordinals 1 and 3 by number.
     */
    DEFAULT,
    START,
    CENTER,
    END
}
