/*
 * Reacts to a Boolean visibility value for the media search bar. Mode 0 shows or hides the overlay
 * through its alpha, clears the text when hidden and passes the flag on to the keyboard helper.
 * Any other mode only clears the search text. Both branches return Unit, as a Kotlin function type
 * requires.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.view.binding.MediaSearchBinding;

import com.google.android.material.textfield.TextInputEditText;

import app.nativeload.NativeLoaderUtil;

public final class SearchVisibilityCallback implements Function1<Object, Object> {
    public final int mode;
    public final MediaSearchBinding binding;

    public SearchVisibilityCallback(MediaSearchBinding mediaSearchBinding, int mode) {
        this.mode = mode;
        this.binding = mediaSearchBinding;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MediaSearchBinding mediaSearchBinding = this.binding;
        int mode = this.mode;
        // The argument must be a non-null Boolean; anything else fails at the cast or the unboxing
        // below.
        Boolean bool = (Boolean) obj;
        switch (mode) {
            case 0:
                int unused = SimpleMediaSearchFragment.DEFAULT_VALUE;
                if (bool.booleanValue()) {
                    mediaSearchBinding.searchOverlay.setAlpha(1.0f);
                } else {
                    mediaSearchBinding.searchOverlay.setAlpha(0.0f);
                }
                // Clearing only on false means hiding the bar discards the query, while showing it
                // keeps any text already there.
                if (!bool.booleanValue()) {
                    mediaSearchBinding.searchEditText.setText(null);
                }
                TextInputEditText textInputEditText = mediaSearchBinding.searchEditText;
                NativeLoaderUtil.showKeyboard(textInputEditText, bool.booleanValue(), null, 6);
                return unit;
            default:
                // Any mode other than 0 ignores the flag and just empties the field.
                int unusedValue = SimpleMediaSearchFragment.DEFAULT_VALUE;
                mediaSearchBinding.searchEditText.setText(null);
                return unit;
        }
    }
}
