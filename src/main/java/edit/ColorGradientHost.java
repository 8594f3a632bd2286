package edit;

/**
 * Parent of a ColorGradientFragment: told each colour its gradient picker reports.
 */
public interface ColorGradientHost {

    /**
     * Each report calls this, so it may run many times in a row.
     */
    void onColorChanged(int color);
}
