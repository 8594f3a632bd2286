package app.colorpicker;

/**
 * Host of an RvColorPickerView: told a colour changing (live, from the gradient picker) and a
 * colour picked from the swatches.
 */
public interface RvColorPickListener {

    /**
     * Fires continuously while the gradient picker is dragged, so keep the handler light.
     */
    void onColorChanged(int color);

    /**
     * Fires when a swatch is picked, not from the gradient picker.
     */
    void onColorPicked(int color);
}
