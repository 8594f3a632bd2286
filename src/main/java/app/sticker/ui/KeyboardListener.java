package app.sticker.ui;

/**
 * Notified when the keyboard layout changes.
 */
public interface KeyboardListener {
    void onLayoutChanged();
}
