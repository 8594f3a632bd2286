/*
 * Lists the actions SearchMore, CopyLink and OpenGiphy, with ordinals 0 to 2.
 */
package app.emoji.search;

public enum EmojiAction {
    SearchMore,
    CopyLink,
    OpenGiphy,
}
