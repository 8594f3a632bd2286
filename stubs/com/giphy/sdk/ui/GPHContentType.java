// Stand-in for the Giphy UI SDK (not served by the registry): the content types of the GIF picker.
package com.giphy.sdk.ui;

public enum GPHContentType {
    gif, sticker, text, emoji, recents, clips
}
