package com.galdafen.droid.minovan.feature.animatedtextsticker;

/**
 * Told when the edit field sees a key before its input method (the back key that closes the
 * keyboard).
 */
public interface BackPressListener {
    /**
     * Implemented by FontColorListener, which hides the keyboard.
     */
    void backRequested();
}
