package app.textsticker.edit;

/**
 * Host callback that ColorPaletteFragment calls with each color it receives.
 */
public interface IntValueListener {
    void onValueChanged(int value);
}
