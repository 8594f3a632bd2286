/*
 * Callback pair used by OptionClickListener mode 1: the colour is reported first, then the
 * position.
 */
package app.landing2;

public interface SelectionListener {
    void onColorPicked(int color);

    void onPositionChanged(int position);
}
