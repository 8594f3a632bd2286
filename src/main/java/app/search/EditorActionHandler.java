package app.search;

import app.view.binding.MediaSearchBinding;

import android.view.KeyEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.nativeload.NativeLoaderUtil;

import app.searchbar.SearchFragment;

/**
 * Editor-action listener shared by two screens; mode picks the behaviour and decides which type
 * target is cast to.
 */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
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
                // Action id 3 is EditorInfo.IME_ACTION_SEARCH; every other action is left
                // unhandled so the default IME behaviour applies.
                if (actionId != 3) {
                    return false;
                }
                TextInputEditText textInputEditText = mediaSearchBinding.searchEditText;
                NativeLoaderUtil.showKeyboard(textInputEditText, false, null, 6);
                return true;
            default:
                SearchFragment searchFragment = (SearchFragment) obj;
                // Handles IME_ACTION_UNSPECIFIED (0), IME_ACTION_GO (2) and IME_ACTION_SEARCH (3);
                // other actions return false.
                if (actionId != 0 && actionId != 2 && actionId != 3) {
                    return false;
                }
                // The callback gets the text before any clearing, so clearOnSubmit cannot hand it
                // an empty query.
                searchFragment.searchCallback.invoke(searchFragment.getSearchInput().getText().toString());
                if (!searchFragment.clearOnSubmit) {
                    return true;
                }
                searchFragment.clearSearch();
                return true;
        }
    }
}
