package app.minovan.ui;

/**
 * Listener of a BorderView's size slider (SeekBarChangeHandler kind 0 calls it as an
 * app.border.BorderChangeHandler).
 */
public interface OnValueChangedListener {
}
