/*
 * Handles editor actions for the object it is given. In mode 0 that object must be a
 * MediaSearchBinding, and only the search action is consumed, after which the search field is
 * passed to the keyboard helper with false.
 */
package app.search;

import app.view.binding.MediaSearchBinding;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.nativeload.NativeLoaderUtil;


/**
 * Editor-action listener of the media search bar (mode 0): the search action closes the keyboard.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Selects the branch in onEditorAction. Only 0 does anything; with any other value every
     * action falls through unconsumed.
     */
    public final int mode;
    public final Object target;

    public EditorActionHandler(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        int mode = this.mode;
        Object obj = this.target;
        switch (mode) {
            case 0:
                MediaSearchBinding mediaSearchBinding = (MediaSearchBinding) obj;
                int unused = SimpleMediaSearchFragment.DEFAULT_VALUE;
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH. Returning false for other ids lets
                // the editor apply its default handling.
                if (actionId != 3) {
                    return false;
                }
                TextInputEditText textInputEditText = mediaSearchBinding.searchEditText;
                NativeLoaderUtil.showKeyboard(textInputEditText, false, null, 6);
                return true;
            default:
                return false;
        }
    }
}
