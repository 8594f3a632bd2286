package runnables;

import app.sticker.ui.KeyboardHeightPopup;

/**
 * The debounced update of a KeyboardHeightPopup (kind 9): after the last layout pass it tells the
 * popup's listener that the visible frame, and so the keyboard, changed.
 */
public final class UpdateRunnable implements Runnable {
    public final KeyboardHeightPopup popup;
    /**
     * kind is stored only; run() never reads it.
     */
    public final int kind;

    public UpdateRunnable(KeyboardHeightPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With no listener attached, the update is dropped without effect.
        if (popup.listener != null) {
            popup.listener.onLayoutChanged();
        }
    }
}
