package tasks;

import com.galdafen.droid.minovan.text_sticker.StickerView;

import sticker.TextSticker;

/**
 * Adds a new text sticker to the sticker view once the view is laid out (posted by the text
 * editor when the view has no size yet).
 */
public final class AddStickerRunnable implements Runnable {
    public final StickerView stickerView;
    public final TextSticker sticker;

    public AddStickerRunnable(StickerView stickerView, TextSticker sticker) {
        this.stickerView = stickerView;
        this.sticker = sticker;
    }

    @Override
    public void run() {
        // Runs from the view's queue after layout, so addSticker sees the view's measured size.
        stickerView.addSticker(sticker, 1);
    }
}
