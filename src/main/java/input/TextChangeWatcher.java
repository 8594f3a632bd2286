/*
 * Forwards each edit of a text field to a callback. Only afterTextChanged acts, passing the live
 * Editable, so the callback sees the whole text after the change.
 */
package input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.function.Consumer;

/**
 * Hands the text of an edit field to a callback after each change.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final EditText editText;
    public final Consumer<Editable> onChanged;

    public TextChangeWatcher(EditText editText, Consumer<Editable> onChanged) {
        this.editText = editText;
        this.onChanged = onChanged;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The Editable is passed as is, so a callback that edits it is called again for its own
        // change and must stop once the text is stable.
        onChanged.accept(editable);
    }
}
