package modes;

/**
 * The sources a new sticker can come from, by the option number the menus send (1 video, 2
 * photos, 3 cartoonify); an unknown option has no source.
 */
public enum EditorMode {
    VIDEO,
    PHOTOS,
    CARTOONIFY;

    /** The source's ordinal for an option number, or -1 when the option names no source. */
    public static int ordinalOf(int option) {
        // Option 1 to 3 gives option - 1, so 2 gives 1 (PHOTOS). An option of 0 or 4 gives -1.
        return option >= 1 && option <= values().length ? values()[option - 1].ordinal() : -1;
    }

    /**
     * Same as ordinalOf.
     */
    public static int toIndex(int option) {
        return ordinalOf(option);
    }
}
