package app.editor.state;

/**
 * An editor view that EraserState patches on undo and redo.
 */
public interface EditorStateListener {
}
