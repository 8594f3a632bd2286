/*
 * Click listener that dismisses the dialog it was built with; every branch of onClick ends in
 * dialog.dismiss().
 */
package ui.dialog;

import android.app.Dialog;
import android.view.View;

import app.mediapicker.StoragePermissionFragment;

public final class DismissClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; values other than 0 and 1 take the default branch.
     */
    public final int type;
    public final Dialog intercept;

    public DismissClickListener(Dialog dialog, int type) {
        this.type = type;
        this.intercept = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.intercept;
        switch (this.type) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                int i = StoragePermissionFragment.CLASS_ID;
                dialog.dismiss();
                return;
            default:
                int classId = StoragePermissionFragment.CLASS_ID;
                dialog.dismiss();
                return;
        }
    }
}
