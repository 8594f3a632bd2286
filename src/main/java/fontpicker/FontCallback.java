package fontpicker;

import android.graphics.Typeface;

/**
 * Told when a font is picked from a font list: its name, its typeface and its position in the list.
 */
public interface FontCallback {

    void applyFont(String fontName, Typeface typeface, int position);
}
