/*
 * One-shot window-focus listener that forwards the focus change to a SelectionCallback.
 */
package picker.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.functions.Function1;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final View view;
    public final Function1 callback;

    public WindowFocusListener(TextInputEditText textInputEditText, SelectionCallback selectionCallback) {
        this.view = textInputEditText;
        this.callback = selectionCallback;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The listener unregisters itself before acting, so it fires at most once per
        // registration.
        this.view.getViewTreeObserver().removeOnWindowFocusChangeListener(this);
        // A view detached from its window reports FALSE, whatever the focus value was.
        if (this.view.isAttachedToWindow()) {
            this.callback.invoke(Boolean.valueOf(hasFocus));
        } else {
            this.callback.invoke(Boolean.FALSE);
        }
    }
}
