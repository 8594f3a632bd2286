/*
 * Click listener that dismisses the dialog it was built with, whatever its kind value is.
 */
package app.minovan.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int kind;

    public final Dialog dialog;

    @Override
    public final void onClick(View v) {
        // Every branch, including default, calls the same dismiss, so any int kind gives the same
        // result.
        switch (kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                dialog.dismiss();
                return;
            case 3:
                dialog.dismiss();
                return;
            case 4:
                dialog.dismiss();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
        }
    }

    /**
     * The dialog comes first and the kind second, the reverse of the order in which the fields are
     * declared.
     */
    public DismissClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
