/*
 * Acts on a click in a PermissionDialogFragment dialog. Kind 0 passes the host's context and
 * package name to AppUtils.openAppSettings, and any other kind calls the host's
 * onRationaleConfirmed. In both cases the dialog is dismissed after the action.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.util3.AppUtils;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final PermissionDialogFragment host;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0: {
                int requestCode = PermissionDialogFragment.REQUEST_CODE;
                // The host must still be attached here, because a null context throws at
                // getPackageName.
                Context context = host.getContext();
                AppUtils.openAppSettings(context, context.getPackageName());
                dialogInterface.dismiss();
                break;
            }
            default: {
                int requestCode = PermissionDialogFragment.REQUEST_CODE;
                // Every kind other than 0 lands here, not only 1.
                host.onRationaleConfirmed();
                dialogInterface.dismiss();
                break;
            }
        }
    }

    public DialogClickListener(PermissionDialogFragment permissionDialogFragment, int n) {
        this.kind = n;
        this.host = permissionDialogFragment;
    }
}
