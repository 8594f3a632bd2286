package app.textsticker.edit;

/**
 * Receives the color chosen in RvColorPickerFragment, as an Android color int.
 */
public interface ColorPickListener {
    void onColorPicked(int color);
}
