package com.galdafen.droid.minovan.feature.textsticker;

/**
 * The look of the text on the text sticker screen: font name, text and stroke colours, stroke width
 * and whether the stroke is drawn in 3D.
 */
public final class TextStyle {

    public String font;
    public int textColor;
    public int strokeColor;
    /**
     * Defaults to 0, which draws no stroke; is3dStrokeEnabled defaults to false.
     */
    public float strokeWidth;
    public boolean is3dStrokeEnabled;

    public TextStyle(String font, int textColor, int strokeColor) {
        this.font = font;
        this.textColor = textColor;
        this.strokeColor = strokeColor;
    }
}
