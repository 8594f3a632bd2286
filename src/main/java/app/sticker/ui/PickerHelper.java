package app.sticker.ui;

/**
 * Callbacks for when the picker is shown and when it is dismissed.
 */
public interface PickerHelper {
    void onShow();
    void onDismiss();
}
