package app.minovan.ui;

/**
 * Receiver of the key events that reach an edit field before its input method (the text editor's
 * back key); CustomEditTextView keeps one and hands the event on to it.
 */
public interface OnKeyImeListener {
}
