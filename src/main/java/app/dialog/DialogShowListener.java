/*
 * Gives the positive and negative buttons of an AlertDialog the primary colour from the fragment's
 * colour scheme once the dialog appears.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public final AlertDialog dialog;
    public final PermissionDialogFragment fragment;

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Kind 0, kind 1 and any other value all run the same two colour calls, so kind has no
        // effect on the result.
        switch (kind) {
            case 0:
            default: {
                int requestCode = PermissionDialogFragment.REQUEST_CODE;
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. AlertDialog
                // creates these buttons only when it is shown, which is why the colour is set in
                // onShow.
                dialog.getButton(-1).setTextColor(fragment.getColorScheme().getPrimaryColor());
                dialog.getButton(-2).setTextColor(fragment.getColorScheme().getPrimaryColor());
                break;
            }
            case 1: {
                int requestCode = PermissionDialogFragment.REQUEST_CODE;
                dialog.getButton(-1).setTextColor(fragment.getColorScheme().getPrimaryColor());
                dialog.getButton(-2).setTextColor(fragment.getColorScheme().getPrimaryColor());
                break;
            }
        }
    }

    public DialogShowListener(AlertDialog alertDialog, PermissionDialogFragment permissionDialogFragment, int n) {
        this.kind = n;
        this.dialog = alertDialog;
        this.fragment = permissionDialogFragment;
    }
}
