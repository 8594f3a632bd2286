package color;

import androidx.core.graphics.ColorUtils;

/**
 * Colour arithmetic shared by the text animations and the editors.
 */
public final class ColorFactory {

    private ColorFactory() {
    }

    /**
     * Mixes two colours: a ratio of 0 gives the first, 1 the second.
     */
    public static int blend(int color1, float ratio, int color2) {
        // The ratio is the middle parameter here but the last one for ColorUtils.
        return ColorUtils.blendARGB(color1, color2, ratio);
    }

    /** The colour at an opacity given in percent, 0 (clear) to 100 (opaque). */
    public static int withOpacity(int color, int percent) {
        // Scales percent to 0..255 and rounds. Example: 50 gives 127.5, so 128.
        return ColorUtils.setAlphaComponent(color, Math.round(percent * 255 / 100f));
    }

    /** The colour with its alpha replaced, 0 (clear) to 255 (opaque). */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
