package app.border;

import app.minovan.ui.OnValueChangedListener;

/**
 * Told the border size and colour each time a BorderView's slider moves.
 */
public interface BorderChangeHandler extends OnValueChangedListener {

    /**
     * size and color come together in one call for each move of the slider.
     */
    void onBorderChanged(int size, int color);
}
