package app.clicks;

/**
 * Marks the screen that hosts the text and sticker editor fragments; they keep it as their
 * callback target and reach the edit screen through it.
 */
public interface EditorHost {
}
