package colorpicker;

/**
 * Told when a colour is picked from a colour list: the colour and its position in the list.
 */
public interface ColorSelectionListener {

    /**
     * position is the colour's index in the list it was picked from.
     */
    void onColorSelected(int color, int position);
}
