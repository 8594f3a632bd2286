package common;

/**
 * Colour helpers of the app's pickers.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * The colour as "#AARRGGBB" text with its alpha set to alphaPercent of full opacity (0 to
     * 100), for Color.parseColor; for example red at 70 gives "#B3FF0000".
     */
    public static String withAlpha(int color, int alphaPercent) {
        // The percent is clamped first: -5 gives alpha 0, 150 gives 255, and 50 gives 127.5, which
        // rounds to 128.
        int alpha = Math.round(Math.max(0, Math.min(100, alphaPercent)) * 255 / 100f);
        // The mask drops the colour's own alpha so only RGB fills the six digits.
        return String.format("#%02X%06X", alpha, color & 0xFFFFFF);
    }
}
