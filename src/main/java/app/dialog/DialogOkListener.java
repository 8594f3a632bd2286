package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.util3.AppUtils;

/**
 * The confirming button of a permission dialog: opens this app's system settings page, where the
 * permission can be granted, then dismisses the dialog. The camera permission dialog passes kind 1.
 */
public final class DialogOkListener implements View.OnClickListener {

    public final Context context;
    public final int kind;
    public final Dialog dialog;

    public DialogOkListener(Context context, int kind, Dialog dialog) {
        this.context = context;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The settings page is started first and the dialog is dismissed at once; it does not wait
        // for the user to come back.
        AppUtils.openAppSettings(context, context.getPackageName());
        dialog.dismiss();
    }
}
