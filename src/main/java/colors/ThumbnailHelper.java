package colors;

import java.util.Locale;

/**
 * Colour strings for Color.parseColor.
 */
public final class ThumbnailHelper {
    private ThumbnailHelper() {
    }

    /** "#AARRGGBB" of a colour with the given alpha digits in front, e.g. (0xFF2196F3, 99) gives "#992196F3". */
    public static String withAlpha(int color, int alpha) {
        // %02d writes alpha in decimal, so the digits appear as given: 99 gives "99", 5 gives
        // "05".
        return String.format(Locale.US, "#%02d%06X", alpha, color & 0xFFFFFF);
    }
}
