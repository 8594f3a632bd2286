package app.selection

import android.widget.EditText
import app.search.SimpleMediaSearchFragment

/**
 * Puts back the cursor end that the search fragment saved when it paused (kind 2, the search
 * field), clamped to the restored text's length.
 */
class SelectionRestorer(
    private val editText: EditText,
    private val fragment: SimpleMediaSearchFragment,
    private val kind: Int,
    private val selectAll: Boolean,
) : Runnable {
    override fun run() {
        // With no saved end, the cursor is left where it is.
        val end = fragment.viewModelLifecycle().get<Int>("simple_search_media_fragment_saved_key_edit_text_selection_end") ?: return
        val length = editText.text?.length ?: 0
        // Clamping keeps the end within the restored text, since setSelection throws
        // IndexOutOfBoundsException past the text's length.
        if (selectAll) editText.setSelection(0, minOf(end, length)) else editText.setSelection(minOf(end, length))
    }
}
