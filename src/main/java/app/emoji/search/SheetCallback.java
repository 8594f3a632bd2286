/*
 * Bottom sheet state listener for two targets, chosen by kind: 0 dismisses an EmojiDialog and any
 * other kind cancels a CancelableDialog. Both act only when the new state is 5. onLayout does
 * nothing for any kind.
 */
package app.emoji.search;

import android.view.View;

import sheets.CancelableDialog;
import sheets.SheetStateCallback;

public final class SheetCallback extends SheetStateCallback {
    public final Object target;
    public final int kind;

    public SheetCallback(Object target, int kind) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onStateChanged(View view, int state) {
        switch (this.kind) {
            case 0: {
                if (state == 5) {
                    ((EmojiDialog) this.target).dismiss();
                }
                break;
            }
            default: {
                if (state == 5) {
                    ((CancelableDialog) this.target).cancel();
                }
                break;
            }
        }
    }


    @Override
    public final void onLayout(View view) {
        switch (this.kind) {
            case 1: {
                break;
            }
        }
    }

}
