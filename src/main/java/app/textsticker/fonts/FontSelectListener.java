package app.textsticker.fonts;

import android.graphics.Typeface;

/**
 * Hears the font picked in a font list: its name, its typeface and its row.
 */
public interface FontSelectListener {
    /**
     * The position is the tapped row's index in the adapter's font list.
     */
    void onFontSelected(String fontName, Typeface typeface, int position);
}
