/*
 * Hides the soft keyboard for a text field, optionally drops the field's focus, and then reports
 * TRUE to a callback.
 */
package picker.ui;

import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function1;

public final class HideKeyboardRunnable implements Runnable {
    public final Function1 callback;
    public final boolean clearFocus;
    public final InputMethodManager inputMethodManager;
    public final View view;

    public HideKeyboardRunnable(InputMethodManager inputMethodManager, TextInputEditText textInputEditText, boolean clearFocus, Function1 callback) {
        this.inputMethodManager = inputMethodManager;
        this.view = textInputEditText;
        this.clearFocus = clearFocus;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The keyboard is hidden through the view's window token, which is null when the view is
        // not attached to a window.
        IBinder windowToken = this.view.getWindowToken();
        this.inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        if (this.clearFocus) {
            this.view.clearFocus();
        }
        // TRUE is sent after hiding, whatever hideSoftInputFromWindow returned, and after focus is
        // cleared when that was requested.
        this.callback.invoke(Boolean.TRUE);
    }
}
