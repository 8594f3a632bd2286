/*
 * Process-wide static flags: isEmoji, default true, chooses asset-based emoji lists over parsed
 * sticker lists in EmojiGenericFragment, and dialogClosed defaults to true. The values are lost
 * when the process ends.
 */
package com.galdafen.droid.minovan.model;

public class EmojiStickerOptions {
    static  boolean isEmoji = true;
    static boolean dialogClosed = true;
    static boolean isEmojiResumed = false;

    public static boolean isDialogClosed() {
        return dialogClosed;
    }

    public static boolean isIsEmoji() {
        return isEmoji;
    }

    public static void setDialogClosed(boolean dialogClosed) {
        EmojiStickerOptions.dialogClosed = dialogClosed;
    }

    public static void setIsEmoji(boolean isEmoji) {
        EmojiStickerOptions.isEmoji = isEmoji;
    }
}
