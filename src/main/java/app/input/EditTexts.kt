@file:JvmName("EditTexts")

package app.input

import android.widget.EditText

/**
 * Empties the field and puts it back in use: focused, with the cursor at its start.
 */
fun EditText.activateAndSetViewBounds() {
    text?.clear()
    requestFocus()
    // Position 0 is always in bounds, even though the clear leaves no text.
    setSelection(0)
}
