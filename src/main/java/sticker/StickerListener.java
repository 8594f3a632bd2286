package sticker;

/**
 * Host of the sticker canvas: a tapped text sticker is opened in the editor sheet (null for a new
 * one).
 */
public interface StickerListener {
    /**
     * A null sticker asks the sheet to start a new text sticker.
     */
    void showStickerSheet(TextSticker sticker);
}
