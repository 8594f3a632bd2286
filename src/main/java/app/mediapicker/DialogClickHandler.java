/*
 * Handles the two buttons of a storage-permission dialog. Mode 0 opens this app's system settings
 * page and any other mode asks for the permission again; both then close the dialog.
 */
package app.mediapicker;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.util3.AppUtils;

public final class DialogClickHandler implements View.OnClickListener {
    public final Dialog dialog;
    public final StoragePermissionFragment owner;
    public final int mode;

    public DialogClickHandler(StoragePermissionFragment storagePermissionFragment, Dialog dialog, int mode) {
        this.mode = mode;
        this.owner = storagePermissionFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        StoragePermissionFragment this$0 = this.owner;
        switch (mode) {
            case 0:
                int row = StoragePermissionFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The context is used without a null check, so it must be available when the
                // button is clicked.
                Context context = this$0.getContext();
                AppUtils.openAppSettings(context, context.getPackageName());
                // The dialog is closed only after the settings screen or permission request has
                // been started.
                dialog.dismiss();
                break;
            default:
                int row0 = StoragePermissionFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                this$0.requestPermission();
                dialog.dismiss();
        }
    }
}
