package app.textsticker.edit;

import edit.ColorGradientHost;

/**
 * A colour tab that opens the gradient picker (ColorGradientFragment) over itself, starting from
 * a colour, and gets the colours it picks.
 */
public interface EditorMode extends ColorGradientHost {

    /**
     * The colour is the picker's starting value, as an Android colour int.
     */
    void openColorGradient(int color);
}
