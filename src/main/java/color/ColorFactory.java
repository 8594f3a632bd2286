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
        return ColorUtils.blendARGB(color1, color2, ratio);
    }
}
