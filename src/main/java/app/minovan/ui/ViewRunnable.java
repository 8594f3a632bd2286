/*
 * Runnable posted for a text editor fragment that does one of three layout steps, chosen by kind.
 * Kind 0 marks the keyboard as shown and opens it; kind 1 opens it without setting that mark.
 * Every other kind resizes the view pager.
 */
package app.minovan.ui;

import android.view.ViewGroup;

import app.util3.AppUtils;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final TextEditorFragment owner;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                TextEditorFragment textEditorFragm = this.owner;
                textEditorFragm.keyboardShown = true;
                AppUtils.showKeyboard(textEditorFragm.editText, textEditorFragm.getContext());
                this.owner.showKeyboard(true);
                break;
            case 1:
                TextEditorFragment textEditorFragm2 = this.owner;
                // Uses the fragment's context field rather than getContext, unlike kind 0.
                AppUtils.showKeyboard(textEditorFragm2.editText, textEditorFragm2.context);
                this.owner.showKeyboard(true);
                break;
            default:
                // Size the pager to the remembered keyboard height.
                TextEditorFragment textEditorFragment = this.owner;
                // The stored keyboard height is written into the pager's existing layout params,
                // and requestLayout makes the new height take effect.
                int i = textEditorFragment.keyboardHeight;
                ViewGroup.LayoutParams layoutParams = textEditorFragment.viewPager.getLayoutParams();
                layoutParams.height = i;
                textEditorFragment.viewPager.requestLayout();
                break;
        }
    }

    public ViewRunnable(TextEditorFragment textEditorFragm, int i) {
        this.kind = i;
        this.owner = textEditorFragm;
    }
}
