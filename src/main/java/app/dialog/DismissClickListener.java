/*
 * Closes the dialog when one of its buttons is clicked and does nothing more.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Every kind reaches the same dismiss call, including values other than 0 and 1.
        switch (kind) {
            case 0:
            default: {
                int requestCode = PermissionDialogFragment.REQUEST_CODE;
                dialogInterface.dismiss();
                break;
            }
            case 1: {
                int requestCode = PermissionDialogFragment.REQUEST_CODE;
                dialogInterface.dismiss();
                break;
            }
        }
    }

    public DismissClickListener(int n) {
        this.kind = n;
    }
}
